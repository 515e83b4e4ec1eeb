/*
 * Lets the user enter a new email address and validates it on every edit. An error appears on the
 * input layout when the text is empty or rejected by Utils.isValidEmail. The field is prefilled
 * from the "email" extra when one is present. The send and cancel buttons delegate to
 * EmailSendClickListener and EmailCancelClickListener, and NewEmailCallback handles the server
 * reply. On success, the callback removes "session_id", stores the address as "user_email" and
 * finishes with result 888. Up finishes with RESULT_CANCELED.
 */
package com.zalvivik.leconspourbienecrire.features.profile.ui.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleStatusResult
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import app.auth.listeners.Utils
import app.ads.ui.BaseAdActivity
import app.network.ApiClient
import app.profile.listeners.EmailCancelClickListener
import app.profile.listeners.EmailSendClickListener
import app.di.App
import app.network.ApiRequestListener

class SetNewEmailActivity : BaseAdActivity() {

    private val tag = "SetNewEmailActivity"
    lateinit var netClient: ApiClient

    override fun injectDependencies() {
        App.component!!.inject(this)
        premiumStatus = App.component!!.dataManager()
        netClient = App.component!!.apiClient()
    }

    fun validateEmail(): Boolean {
        val emailString = findViewById<EditText>(R.id.etEmail).text.toString().trim { it <= ' ' }

        if (emailString.isEmpty() || !Utils.isValidEmail(emailString)) {
            findViewById<TextInputLayout>(R.id.tilEmail)?.error = this@SetNewEmailActivity.getString(R.string.please_correct_email)
            if (findViewById<EditText>(R.id.etEmail)!!.requestFocus()) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
            return false
        } else {
            findViewById<TextInputLayout>(R.id.tilEmail)!!.isErrorEnabled = false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_new_email)
        App.component!!.inject(this)
        enableHomeUp()

        // The watcher is attached before setText, so a prefilled extra is validated at once and
        // can show an error immediately.
        findViewById<EditText>(R.id.etEmail)!!.addTextChangedListener(EmailTextWatcher(findViewById<EditText>(R.id.etEmail)))

        if (intent.hasExtra("email")) {
            findViewById<EditText>(R.id.etEmail)!!.setText(intent.extras!!.getString("email"))
        }

        findViewById<MaterialButton>(R.id.go_cancel).setOnClickListener(EmailCancelClickListener(this))
        findViewById<MaterialButton>(R.id.go_send).setOnClickListener(EmailSendClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this@SetNewEmailActivity.setResult(RESULT_CANCELED)
            this@SetNewEmailActivity.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String? {
        return tag
    }

    inner class NewEmailCallback : ApiRequestListener<SimpleStatusResult> {
        /**
         * The address that was sent, kept so it can be saved locally once the server reports
         * success.
         */
        private val email: String

        constructor(activity: BaseAdActivity, withLoading: Boolean, email: String) : super(activity, withLoading) {
            this.email = email
        }

        override fun onError(result: SimpleErrorResult?): Boolean {
            // Shows a toast and returns true while the activity stays open, so the user can send
            // again.
            Toast.makeText(this@SetNewEmailActivity, R.string.an_error_occurred_please_try_again_later, Toast.LENGTH_LONG).show()
            return true
        }

        override fun onSuccess(result: SimpleStatusResult) {
            if (result.isSuccess) {
                val editor = premiumStatus.prefs.edit()
                // Removing session_id and storing user_email go into one editor, and apply writes
                // both together asynchronously.
                editor.remove("session_id")
                editor.putString("user_email", email)
                editor.apply()

                // 888 is the result code the caller receives after a successful change, distinct
                // from the RESULT_CANCELED that Up sets.
                this@SetNewEmailActivity.setResult(888)
                this@SetNewEmailActivity.finish()
            } else {
                Toast.makeText(this@SetNewEmailActivity, R.string.an_error_occurred_please_try_again_later, Toast.LENGTH_LONG).show()
            }
        }
    }

    private inner class EmailTextWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            // Only etEmail is watched, so this when has a single branch.
            when (view.id) {
                R.id.etEmail -> validateEmail()
            }
        }
    }
}

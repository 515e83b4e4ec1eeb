/*
 * Lets a user choose a new password after a reset, using the email and hash passed in the
 * launching Intent. Every edit of the password field re-runs validatePassword. The cancel button,
 * the save button and the keyboard action each get a listener object that receives this activity.
 * submit validates the field, disables it and sends the email, typed password and hash to
 * resetPassword. NewPasswordCallback then either records the user as identified and opens the
 * dashboard, or re-enables the field and shows a toast.
 */
package com.zalvivik.leconspourbienecrire.features.authentication.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import app.di.App
import app.ads.ui.BaseAdActivity
import app.auth.listeners.NewPasswordCancelListener
import app.auth.listeners.NewPasswordEditorActionListener
import app.auth.listeners.NewPasswordSubmitListener
import app.network.ApiClient
import app.network.ApiRequestListener
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.PwdResetResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import app.ads.ui.DashboardActivity2
import com.zalvivik.leconspourbienecrire.network.dto.ResetPwdPayLoad
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class NewPasswordActivity : BaseAdActivity() {

    /**
     * Both are filled from Intent extras in onCreate, so reading them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var email: String
    lateinit var hash: String

    override fun injectDependencies() { App.component!!.inject(this) }

    @Inject lateinit var netClient: ApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_choose_new_password)

        App.component!!.inject(this)

        // The !! makes onCreate throw NullPointerException when the launching Intent lacks either
        // the "email" or the "hash" extra.
        email = intent.getStringExtra("email")!!
        hash = intent.getStringExtra("hash")!!

        enableHomeUp()

        // Validating on every edit makes the error appear as soon as the field becomes blank and
        // clear once a non-blank character is typed.
        findViewById<EditText>(R.id.etPassword).addTextChangedListener(NewPasswordWatcher(findViewById(R.id.etPassword)))
        findViewById<EditText>(R.id.etPassword).setOnEditorActionListener(NewPasswordEditorActionListener(this))

        findViewById<MaterialButton>(R.id.go_cancel).setOnClickListener(NewPasswordCancelListener(this))
        findViewById<MaterialButton>(R.id.btnSave).setOnClickListener(NewPasswordSubmitListener(this))
    }

    /**
     * The toolbar Up arrow cancels with RESULT_CANCELED, and every other item is left to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == android.R.id.home) {
                this.setResult(Activity.RESULT_CANCELED)
                finish()
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    /**
     * Being an inner class lets the callback read email, the views and premiumStatus of the
     * activity that sent the request.
     */
    inner class NewPasswordCallback(activity: BaseAdActivity, showProgress: Boolean) :
            ApiRequestListener<PwdResetResult>(activity, showProgress) {

        override fun onSuccess(result: PwdResetResult) {

            if (result.isSuccess) {
                // The password is read from the field when the reply arrives; submit disabled the
                // field, so it still holds the value that was sent.
                premiumStatus.setIdentified(result.userUid, email, findViewById<EditText>(R.id.etPassword)!!.text.toString())
                this@NewPasswordActivity.setResult(Activity.RESULT_OK)

                Toast.makeText(this@NewPasswordActivity, R.string.pwd_changed, Toast.LENGTH_SHORT).show()
                // The caller still receives RESULT_OK, while the user is taken on to
                // DashboardActivity2.
                startActivity(Intent(this@NewPasswordActivity, DashboardActivity2::class.java))
                finish()

            } else {
                showError()
            }
        }

        /**
         * This applies the same recovery as an unsuccessful result, and a null result is handled
         * because showError never reads it.
         */
        override fun onError(result: SimpleErrorResult?): Boolean {
            showError()
            return true
        }

        fun showError() {
            findViewById<EditText>(R.id.etPassword).isEnabled = true
            Toast.makeText(this@NewPasswordActivity, R.string.please_check_id_data, Toast.LENGTH_LONG).show()
        }
    }

    override fun getScreenName(): String = "Identification"

    fun submit() {
        if (!validatePassword()) return

        // The field stays disabled while the request is in flight, and both failure paths in
        // NewPasswordCallback enable it again.
        findViewById<EditText>(R.id.etPassword).isEnabled = false

        this.netClient.api
                .resetPassword(ResetPwdPayLoad(email, findViewById<EditText>(R.id.etPassword).text.toString(), hash))
                .enqueue(NewPasswordCallback(this, true))
    }

    /**
     * The trim drops leading and trailing characters up to and including space, so "  " becomes ""
     * and is rejected. Only the check uses the trimmed text, while submit sends the raw text.
     */
    fun validatePassword(): Boolean {
        if (findViewById<EditText>(R.id.etPassword).text.toString().trim { it <= ' ' }.isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilPassword)?.error = getString(R.string.please_complete_your_password)
            // The keyboard is forced visible only when the field actually gained focus.
            if (findViewById<EditText>(R.id.etPassword).requestFocus()) {
                window.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }

            return false

        } else {
            findViewById<TextInputLayout>(R.id.tilPassword).isErrorEnabled = false
        }

        return true
    }

    inner class NewPasswordWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // The id check keeps this watcher from validating if it is ever attached to another
            // view.
            if (view.id == R.id.etPassword) {
                validatePassword()
            }
        }
    }
}

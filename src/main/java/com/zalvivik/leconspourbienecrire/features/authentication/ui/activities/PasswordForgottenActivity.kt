/*
 * Collects an email address and handles the server's reply to a password-reset request for it. The
 * field is prefilled from a non-empty "email" extra, or else from the email stored in
 * premiumStatus. EmailWatcher re-validates the field on each edit. The cancel and send buttons get
 * listener objects bound to this activity. PasswordForgottenCallback finishes with
 * GO_REQUEST_PASSWORD_RESET on success, marks the field for USER_NOT_FOUND and shows a toast for
 * any other failure.
 */
package com.zalvivik.leconspourbienecrire.features.authentication.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import app.di.App
import app.ads.ui.BaseAdActivity
import app.auth.listeners.Utils
import app.auth.listeners.PasswordForgottenCancelListener
import app.auth.listeners.PasswordForgottenSubmitListener
import app.network.ApiClient
import app.network.ApiRequestListener
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleStatusResult
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class PasswordForgottenActivity : BaseAdActivity() {

    override fun injectDependencies() { App.component!!.inject(this) }

    @Inject lateinit var netClient: ApiClient

    /**
     * The value 777 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell an
     * accepted request from a cancel.
     */
    companion object {
        // Result code returned once the reset request has been accepted
        const val GO_REQUEST_PASSWORD_RESET = 777
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_password_forgotten)

        App.component!!.inject(this)

        enableHomeUp()

        // The watcher is attached before the prefill, so setText below already runs validateEmail
        // and flags an invalid prefilled address at once.
        findViewById<EditText>(R.id.etEmail).addTextChangedListener(EmailWatcher(findViewById(R.id.etEmail)))

        // An "email" extra takes precedence over the stored email. An empty extra falls through to
        // the stored one, and with neither present the field stays empty.
        if (intent.hasExtra("email") && !TextUtils.isEmpty(intent.extras!!.getString("email"))) {
            findViewById<EditText>(R.id.etEmail).setText(intent.extras!!.getString("email"))
        } else if (this.premiumStatus.hasUserEmail()) {
            findViewById<EditText>(R.id.etEmail)!!.setText(this.premiumStatus.userEmail)
        }

        findViewById<MaterialButton>(R.id.go_cancel).setOnClickListener(PasswordForgottenCancelListener(this))
        findViewById<MaterialButton>(R.id.go_send).setOnClickListener(PasswordForgottenSubmitListener(this))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == android.R.id.home) {
                // Up cancels with RESULT_CANCELED rather than the reset code, so the caller can
                // tell the two apart.
                this.setResult(Activity.RESULT_CANCELED)
                finish()
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    inner class PasswordForgottenCallback(activity: BaseAdActivity, showProgress: Boolean) :
            ApiRequestListener<SimpleStatusResult>(activity, showProgress) {

        override fun onSuccess(result: SimpleStatusResult) {
            // When isSuccess is false, the activity stays open so the user can retry.
            if (result.isSuccess) {
                this@PasswordForgottenActivity.setResult(GO_REQUEST_PASSWORD_RESET)
                finish()
            } else {
                Toast.makeText(this@PasswordForgottenActivity, R.string.an_error_occurred_please_try_again_later, Toast.LENGTH_LONG).show()
            }
        }

        override fun onError(result: SimpleErrorResult?): Boolean {
            // The safe call sends a null result to the generic toast branch.
            if (result?.code == "USER_NOT_FOUND") {
                // This reuses the same message and focus handling as a local validation failure,
                // so an unknown address looks like a malformed one.
                findViewById<TextInputLayout>(R.id.tilEmail)?.error = getString(R.string.please_correct_email)
                if (findViewById<EditText>(R.id.etEmail).requestFocus()) {
                    window.setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }

            } else {
                Toast.makeText(this@PasswordForgottenActivity, R.string.an_error_occurred_please_try_again_later, Toast.LENGTH_LONG).show()

            }
            return true
        }
    }

    override fun getScreenName(): String = "PasswordForgotten"

    fun validateEmail(): Boolean {
        val email = findViewById<EditText>(R.id.etEmail).text.toString().trim { it <= ' ' }
        if (email.isEmpty() || !Utils.isValidEmail(email)) {
            findViewById<TextInputLayout>(R.id.tilEmail)?.error = getString(R.string.please_correct_email)
            if (findViewById<EditText>(R.id.etEmail).requestFocus()) {
                window.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }

            return false

        } else {
            // Turning isErrorEnabled off removes any message set by an earlier failed check.
            findViewById<TextInputLayout>(R.id.tilEmail).isErrorEnabled = false
        }

        return true
    }

    inner class EmailWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // Only the email field triggers validation, even if this watcher is attached
            // elsewhere.
            if (view.id == R.id.etEmail) {
                validateEmail()
            }
        }
    }
}

/*
 * Asks for the password of the account whose email is already held by premiumStatus and logs in
 * with it. onCreate shows that email in the title and focuses the field. It also wires live
 * validation, the help and keyboard-action listeners, and the save button, which calls submit.
 * submit sends the email and password to login. ProvidePasswordCallback stores the identity and
 * session on success, opens LoginFormActivity for UNKNOWN_EMAIL, marks WRONG_PASSWORD inline and
 * shows a toast otherwise. onActivityResult passes LoginFormActivity's result code back as this
 * activity's own result.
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
import android.widget.TextView
import android.widget.Toast
import app.di.App
import app.ads.ui.BaseAdActivity
import app.auth.listeners.ProvidePasswordEditorActionListener
import app.auth.listeners.ProvidePasswordHelpListener
import app.network.ApiClient
import app.network.ApiRequestListener
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.Session
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class ProvidePasswordActivity : BaseAdActivity() {

    override fun injectDependencies() { App.component!!.inject(this) }

    @Inject lateinit var netClient: ApiClient

    companion object {
        /**
         * This is the request code that lets onActivityResult recognise the return from
         * LoginFormActivity.
         */
        private const val GO_LOGIN = 1119
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_provide_password)

        App.component!!.inject(this)

        enableHomeUp()

        findViewById<EditText>(R.id.etPassword).addTextChangedListener(ProvidePasswordWatcher(findViewById(R.id.etPassword)))

        // The email is taken from premiumStatus, so it must be set before this activity starts for
        // the title to be meaningful.
        findViewById<TextView>(R.id.tvTitle)!!.setText(String.format("Mot de passe du compte %s", premiumStatus.userEmail))
        findViewById<EditText>(R.id.etPassword).requestFocus()

        findViewById<EditText>(R.id.etPassword).setOnEditorActionListener(ProvidePasswordEditorActionListener(this))

        findViewById<MaterialButton>(R.id.btnGetHelp).setOnClickListener(ProvidePasswordHelpListener(this))
        findViewById<MaterialButton>(R.id.btnSave).setOnClickListener { submit() }
    }

    fun submit() {
        if (!validatePassword()) return

        // The field stays disabled during the login call, and the callback's failure paths enable
        // it again, except for UNKNOWN_EMAIL, which leaves this screen.
        findViewById<EditText>(R.id.etPassword).isEnabled = false

        this.netClient.api
                .login(premiumStatus.userEmail, findViewById<EditText>(R.id.etPassword)!!.text.toString())
                .enqueue(ProvidePasswordCallback(this, true))
    }

    /**
     * This marks the field inline without re-enabling it. Inside ProvidePasswordCallback, a call
     * with an argument reaches this method, while a call without one reaches the callback's own
     * toast version.
     */
    fun showError(msgId: Int) {
        findViewById<TextInputLayout>(R.id.tilPassword)?.error = getString(msgId)
        if (findViewById<EditText>(R.id.etPassword).requestFocus()) {
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    inner class ProvidePasswordCallback(activity: BaseAdActivity, showProgress: Boolean) :
            ApiRequestListener<Session>(activity, showProgress) {

        override fun onSuccess(session: Session) {

            if (session.isSuccess) {
                // The identity stored is the uid and email returned in the session, together with
                // the password still in the disabled field.
                premiumStatus.setIdentified(session.userUid, session.email, findViewById<EditText>(R.id.etPassword)!!.text.toString())
                // The session id is saved next to the identity so that later requests can use it.
                premiumStatus.setSessionId(session.sid)
                this@ProvidePasswordActivity.setResult(Activity.RESULT_OK)
                finish()

            } else {
                timber.log.Timber.e("Login error 1")
                showError()
            }
        }

        override fun onError(result: SimpleErrorResult?): Boolean {

            // With no error body there is no code to branch on, so the generic toast is shown.
            if (result == null) {
                showError()

            } else {

                when (result.code) {
                    "UNKNOWN_EMAIL" -> {
                        // The field stays disabled because this activity finishes as soon as
                        // LoginFormActivity returns.
                        startActivityForResult(Intent(this@ProvidePasswordActivity, LoginFormActivity::class.java), GO_LOGIN)
                    }
                    "WRONG_PASSWORD" -> {
                        // The field is re-enabled first, since the single-argument showError only
                        // sets the message.
                        findViewById<EditText>(R.id.etPassword).isEnabled = true
                        showError(R.string.please_correct_password)
                    }
                    else -> showError()
                }
            }
            return true
        }

        fun showError() {
            findViewById<EditText>(R.id.etPassword).isEnabled = true
            Toast.makeText(this@ProvidePasswordActivity, R.string.please_check_id_data, Toast.LENGTH_LONG).show()
        }
    }

    override fun getScreenName(): String = "ProvidePassword"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Whatever LoginFormActivity returns is forwarded. For example, RESULT_OK there finishes
        // this screen with RESULT_OK, and backing out forwards RESULT_CANCELED.
        if (requestCode == GO_LOGIN) {

            setResult(resultCode)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == android.R.id.home) {
                this.setResult(Activity.RESULT_CANCELED)
                finish()
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    fun validatePassword(): Boolean {
        // For example, "   " trims to "" and fails, while any password with one non-space
        // character passes. submit still sends the untrimmed text.
        if (findViewById<EditText>(R.id.etPassword).text.toString().trim { it <= ' ' }.isEmpty()) {
            showError(R.string.please_complete_your_password)

            return false

        } else {
            // Turning isErrorEnabled off also clears a WRONG_PASSWORD message once the user edits
            // the field.
            findViewById<TextInputLayout>(R.id.tilPassword).isErrorEnabled = false
        }

        return true
    }

    inner class ProvidePasswordWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // Only the password field triggers validation.
            if (view.id == R.id.etPassword) {
                validatePassword()
            }
        }
    }
}

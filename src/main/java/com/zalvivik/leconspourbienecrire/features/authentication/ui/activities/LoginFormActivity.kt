/*
 * Collects an email and password, checks them locally and logs in through the server API.
 * submitCredentials turns on field errors, validates email then password, disables the controls
 * and enqueues the request. EmailLoginCallback either stores the session and finishes with
 * RESULT_OK, or re-enables the controls and reports the failure, marking a field as rejected when
 * the server names it. FieldErrorResetWatcher clears those rejection flags once the user edits a
 * field and, after the first submit, re-validates it as the user types. Clicks, focus changes and
 * the keyboard action go to listener classes that receive this activity.
 */
package com.zalvivik.leconspourbienecrire.features.authentication.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast

import com.zalvivik.leconspourbienecrire.Analytics
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.Session
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult

import app.ads.ui.BaseAdActivity
import app.auth.listeners.Utils
import app.auth.listeners.LoginFormEditorActionListener
import app.auth.listeners.LoginFormEmailFocusListener
import app.auth.listeners.LoginFormHelpListener
import app.auth.listeners.LoginFormPasswordFocusListener
import app.auth.listeners.LoginFormSubmitListener
import app.network.ApiClient
import app.network.ApiRequestListener

import app.di.App

import com.google.android.material.textfield.TextInputLayout

import javax.inject.Inject

class LoginFormActivity : BaseAdActivity() {

    /**
     * Set when the server reports an unknown email or a wrong password; while set, the matching
     * validate method passes, so the server's message stays until the user edits that field.
     */
    var emailRejected = false
    var passwordRejected = false

    @JvmField
    var hasAttemptedSubmit = false

    /**
     * Each getter calls findViewById on every access, so these only work after setContentView in
     * onCreate.
     */
    private val etEmail get() = findViewById<EditText>(R.id.etEmail)!!
    private val etPassword get() = findViewById<EditText>(R.id.etPassword)!!
    private val tilEmail get() = findViewById<TextInputLayout>(R.id.tilEmail)!!
    private val tilPassword get() = findViewById<TextInputLayout>(R.id.tilPassword)!!
    private val btnSave get() = findViewById<View>(R.id.btnSave)!!
    private val btnGetHelp get() = findViewById<View>(R.id.btnGetHelp)!!
    private val llFormContainer get() = findViewById<View>(R.id.llFormContainer)!!

    @Inject
    lateinit var netClient : ApiClient

    override fun injectDependencies() {
        App.component!!.inject(this)
    }

    inner class EmailLoginCallback(activity: BaseAdActivity, withLoading: Boolean) :
        ApiRequestListener<Session>(activity, withLoading) {

        fun showLoginFailure(){
            Toast.makeText(
                this@LoginFormActivity,
                R.string.please_check_id_data,
                Toast.LENGTH_LONG
            ).show()
        }

        override fun onSuccess(session: Session) {
            Analytics.logEvent(this@LoginFormActivity, "login", "email", session.isSuccess)

            @Suppress("LiftReturnOrAssignment")
            if(session.isSuccess) {

                // The password is read from the field at reply time; the field stays disabled
                // during the request, so it holds the value that was sent.
                premiumStatus.setIdentified(
                    session.userUid,
                    session.email,
                    etPassword!!.text.toString()
                )

                premiumStatus.setSessionId(session.sid)

                // If user has a premium account. Change the setting if needed
                if(session.isPremium){
                    if(!premiumStatus.isPremium()) {
                        timber.log.Timber.i("Setting premium from login form")
                        premiumStatus.setPremium(true)
                    }
                }

                setResult(RESULT_OK)
                finish()
            } else {

                // The login failed, we have to unlock the UI
                etEmail?.isEnabled = true
                etPassword?.isEnabled = true

                btnSave?.isEnabled = true
                btnGetHelp?.isEnabled = true

                showLoginFailure()

                timber.log.Timber.e("Login error 2")
            }
        }

        override fun onError(errorResult: SimpleErrorResult?) : Boolean {
            Analytics.logEvent(this@LoginFormActivity, "login", "email", false)

            etEmail?.isEnabled = true
            etPassword?.isEnabled = true

            btnSave?.isEnabled = true
            btnGetHelp?.isEnabled = true

            // Only two server codes map to a field; a null error body or any other code shows the
            // general toast. Example: code "WRONG_PASSWORD" sets passwordRejected, puts the
            // password message on its field and moves focus there.
            if(errorResult == null){
                showLoginFailure()
            } else {
                when {
                    errorResult.code == "UNKNOWN_EMAIL" -> {
                        emailRejected = true
                        showEmailError(R.string.please_correct_email, true)
                    }
                    errorResult.code == "WRONG_PASSWORD" -> {
                        passwordRejected = true
                        showPasswordError(R.string.please_correct_password, true)
                    }
                    else -> {
                        showLoginFailure()
                    }
                }
            }

            return true
        }
    }

    /**
     * Attached to both fields in onCreate and dispatches on the id of the view it was built with.
     * Clearing the rejection flag before validating is what lets validation run again: after a
     * "WRONG_PASSWORD" reply, the first keystroke resets passwordRejected and, since a submit has
     * happened, validatePassword(false) checks the new text without moving focus.
     */
    inner class FieldErrorResetWatcher(val view: View) : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            when(view.id){
                R.id.etEmail -> {
                    if(emailRejected){
                        emailRejected = false
                    }

                    if(hasAttemptedSubmit) {
                        validateEmail(false)
                    }
                }
                R.id.etPassword -> {
                    if(passwordRejected){
                        passwordRejected = false
                    }

                    if(hasAttemptedSubmit) {
                        validatePassword(false)
                    }
                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            // We simply ignore that event
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // We simply ignore that event
        }
    }

    override fun getScreenName() = "Identification"

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Used by both error helpers, so the field that carries the error gets focus and the soft
     * input mode keeps the keyboard on screen.
     */
    fun focusEditText(editText : EditText){
        // this makes sure we remove focus from et if it previously had it
        llFormContainer!!.clearFocus()

        editText.requestFocus()

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /**
     * Validation stops at the first failing field, so at most one field is flagged and focused per
     * tap; an empty email returns before the password is checked. Controls are disabled before the
     * request so values cannot change or be resent until a callback re-enables them or the
     * activity finishes.
     */
    fun submitCredentials(){
        hasAttemptedSubmit = true

        // Let's also activate errors field. We will need it later
        tilEmail!!.isErrorEnabled = true
        tilPassword!!.isErrorEnabled = true

        if(!validateEmail(true))
            return
        if(!validatePassword(true))
            return

        btnSave.isEnabled = false
        btnGetHelp.isEnabled = false
        etEmail?.isEnabled = false
        etPassword?.isEnabled = false

        showLoading(R.string.connexion_in_progress)

        netClient.api.login(etEmail.text.toString(), etPassword!!.text.toString())
            .enqueue(EmailLoginCallback(this, true))

    }

    /**
     * doRequestFocus is false when called from live validation, so typing never moves focus.
     */
    @Suppress("SameParameterValue")
    fun showEmailError(messageId : Int, doRequestFocus : Boolean){
        tilEmail?.error = this.getString(messageId)
        if(doRequestFocus)
            focusEditText(etEmail!!)

    }

    @Suppress("SameParameterValue")
    fun showPasswordError(messageId: Int, doRequestFocus : Boolean){
        tilPassword?.error = this.getString(messageId)
        if(doRequestFocus)
            focusEditText(etPassword!!)
    }

    fun validateEmail(doRequestFocus : Boolean) : Boolean {
        // If it had already been rejected, there is no sense in validating it again
        if(emailRejected) {
            return true
        }

        // We consider that a field with non-activated errors is a field that does not need validation
        if(tilEmail!!.isErrorEnabled) {
            val emailStr = etEmail.text.toString().trim { it <= ' ' }
            if (emailStr.isEmpty() || !Utils.isValidEmail(emailStr)) {
                showEmailError(R.string.please_correct_email, doRequestFocus)
                return false
            }

            tilEmail?.error = null
        }

        return true
    }

    /**
     * Only checks that the trimmed password is not empty; no length or content rule applies here.
     */
    fun validatePassword(doRequestFocus: Boolean) : Boolean {
        // If it had already been rejected, there is no sense in validating it again
        if(passwordRejected) {
            return true
        }

        // We consider that a field with non-activated errors is a field that does not need validation
        if(tilPassword!!.isErrorEnabled) {
            if (etPassword.text.toString().trim { it <= ' ' }.isEmpty()) {
                showPasswordError(R.string.please_complete_your_password, doRequestFocus)
                return false
            }

            // This is just in case a previous entry has filled something
            tilPassword?.error = null
        }

        return true
    }


    /**
     * A result for request code 1119 is passed on unchanged, and this form closes with it.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Check which request we're responding to
        if (requestCode == 1119) {
            setResult(resultCode)
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        App.component!!.inject(this)

        enableHomeUp()

        // Each watcher holds its own view so afterTextChanged can tell the two fields apart.
        etEmail.addTextChangedListener(FieldErrorResetWatcher(etEmail))
        etPassword.addTextChangedListener(FieldErrorResetWatcher(etPassword))

        etEmail.onFocusChangeListener = LoginFormEmailFocusListener(this)
        etPassword.onFocusChangeListener = LoginFormPasswordFocusListener(this)

        etPassword.setOnEditorActionListener(
            LoginFormEditorActionListener(this)
        )

        btnGetHelp.setOnClickListener(
            LoginFormHelpListener(this))

        btnSave.setOnClickListener(
            LoginFormSubmitListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}

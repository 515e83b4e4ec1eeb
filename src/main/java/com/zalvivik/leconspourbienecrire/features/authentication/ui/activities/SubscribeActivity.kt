package com.zalvivik.leconspourbienecrire.features.authentication.ui.activities

import android.app.Activity
import android.content.Intent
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
import app.auth.listeners.SubscribeCancelListener
import app.auth.listeners.SubscribeDisclaimerListener
import app.auth.listeners.SubscribeSubmitListener
import app.network.ApiClient
import app.network.ApiRequestListener
import com.zalvivik.leconspourbienecrire.Analytics
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.UserCreationResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import javax.inject.Inject
import android.widget.CheckBox
import com.google.android.material.textfield.TextInputLayout

/**
 * Lets the user create an account with an email,
 * a pseudo and a password.
 */
class SubscribeActivity : BaseAdActivity() {

    @Inject lateinit var netClient: ApiClient

    private val screenName = "Subscribe"

    private val etEmail get() = findViewById<EditText>(R.id.etEmail)!!
    private val etPassword get() = findViewById<EditText>(R.id.etPassword)!!
    private val etPseudo get() = findViewById<EditText>(R.id.etPseudo)!!
    private val tilEmail get() = findViewById<TextInputLayout>(R.id.tilEmail)!!
    private val tilPassword get() = findViewById<TextInputLayout>(R.id.tilPassword)!!
    private val tilPseudo get() = findViewById<TextInputLayout>(R.id.tilPseudo)!!
    private val constraintLayout get() = findViewById<View>(R.id.constraintLayout)!!
    private val go_cancel get() = findViewById<View>(R.id.go_cancel)!!
    private val btnSave get() = findViewById<View>(R.id.btnSave)!!
    private val cbTermCondition get() = findViewById<CheckBox>(R.id.cbTermCondition)!!
    private val tvTermCondition get() = findViewById<View>(R.id.tvTermCondition)!!

    override fun injectDependencies() {
        App.component!!.inject(this)
    }

    /**
     * Helper method easing the retrieval of the email
     * as a String located in the proper EditText.
     * @return the email of the user.
     */
    fun getEmail() = etEmail.text.toString()

    /**
     * Helper method easing the retrieval of the password
     * as a String located in the proper EditText.
     * @return the password of the user.
     */
    fun getPassword() = etPassword.text.toString()

    /** Focuses the given EditText and scrolls to it. */
    fun scrollToView(edit: EditText) {
        // Forcing the keyboard and scrolling only happen when focus was actually granted.
        if (edit.requestFocus()) { // Scrolls on error.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            // Scrolls so the field's top edge sits at the top of the layout.
            constraintLayout!!.scrollTo(0, edit.top)
        }
    }

    /** Indicates the user input has to be validated at every keystroke made. */
    @JvmField
    var validationEnabled = false

    /** Checks the email in the proper EditText. */
    fun validateEmail(): Boolean {
        // Trimming drops every character up to a space, control characters included, so a padded
        // address is checked without its padding; the untrimmed text is what gets stored on
        // success.
        val email = getEmail().trim { it <= ' ' }
        return when {
            email.isNotEmpty() && Utils.isValidEmail(email) -> {
                tilEmail!!.isErrorEnabled = false
                true
            }
            else -> {
                tilEmail?.error = getString(R.string.please_correct_email)
                scrollToView(etEmail!!)
                false
            }
        }
    }

    /** Checks the password in the proper EditText. */
    fun validatePassword(): Boolean {
        val password = getPassword()
        return when {
            // A password passes only when it has a non-blank character and more than three
            // characters in total, so "abcd" passes and "abc" or four spaces fail; surrounding
            // spaces still count toward the length.
            password.trim { it <= ' ' }.isNotEmpty() &&
            !TextUtils.isEmpty(password) &&
            password.length > 3 -> {
                tilPassword!!.isErrorEnabled = false
                true
            }
            else -> {
                tilPassword?.error = getString(R.string.please_check_pwd)
                scrollToView(etPassword!!)
                false
            }
        }
    }

    /** Checks the pseudo in the proper EditText. */
    fun validatePseudo(): Boolean {
        return when {
            etPseudo.text.toString().trim { it <= ' ' }.isEmpty() -> {
                tilPseudo?.error = getString(R.string.please_check_pseudo)
                scrollToView(etPseudo!!)
                false
            }
            else -> {
                tilPseudo!!.isErrorEnabled = false
                true
            }
        }
    }

    /** Forces an update of the user input validation result. */
    inner class FieldWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            // Nothing is checked while typing until validationEnabled is set, so errors do not
            // appear before the first submit.
            if (validationEnabled) {
                when (view.id) {
                    R.id.etEmail    -> validateEmail()
                    R.id.etPassword -> validatePassword()
                    R.id.etPseudo   -> validatePseudo()
                }
            }
        }
    }

    /**
     * Callback intended to receive the JSON data of a
     * user creation request and process it.
     */
    inner class SignUpCallback(activity: BaseAdActivity, withLoading : Boolean = true)
        : ApiRequestListener<UserCreationResult>(activity, withLoading) {

        /** Reads parsed user creation data, given by the Server. */
        override fun onSuccess(result: UserCreationResult) {
            Analytics.logEvent(this@SubscribeActivity, "sign_up", "email", result.isSuccess)
            if (result.isSuccess) {
                // Stores the user credentials.
                premiumStatus.setIdentified(
                        result.userUid, getEmail(), getPassword())
                // Informs the user and returns to the previous Activity.
                Toast.makeText(this@SubscribeActivity,
                        R.string.identification_ok, Toast.LENGTH_LONG).show()
                // RESULT_OK is set before finish so the calling Activity can tell a created
                // account from a cancel.
                setResult(Activity.RESULT_OK)
                finish()

            } else showError(result.errorMessage ?: getString(R.string.an_error_occurred_please_try_again_later))
        }

        /** Handles a server error. */
        override fun onError(result: SimpleErrorResult?): Boolean {
            Analytics.logEvent(this@SubscribeActivity, "sign_up", "email", false)
            // A null error body falls back to a generic localized message, so a Toast is shown in
            // both cases.
            result?.apply { showError(msg) }
                    ?: showError(getString(R.string.an_error_occurred_please_try_again_later))
            // Returning true marks the error as handled here.
            return true
        }

        /**
         * Re-enables the email, password, cancel and save controls so the user can retry; the
         * pseudo field is left as it is.
         */
        fun showError(message: String?) {
            etEmail?.isEnabled = true // updates controls' availability
            etPassword?.isEnabled = true
            go_cancel?.isEnabled = true
            btnSave?.isEnabled = true
            Toast.makeText(this@SubscribeActivity, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 4 is the terms screen; the CheckBox is checked only when that screen
        // returns RESULT_OK, and any other result unchecks it.
        if (requestCode == 4) { // Terms and conditions: moves CheckBox according to the result.
            cbTermCondition.isChecked = resultCode == Activity.RESULT_OK
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe)
        // Injection happens after setContentView, so netClient is not usable before this line.
        App.component!!.inject(this) // DI

        enableHomeUp()

        // Initializes the EditText modification monitors.
        etEmail!!.addTextChangedListener(FieldWatcher(etEmail))
        // Each watcher receives its own field, whose id selects the matching validation.
        etPseudo!!.addTextChangedListener(FieldWatcher(etPseudo))
        etPassword!!.addTextChangedListener(FieldWatcher(etPassword))

        // Terms and Conditions.
        tvTermCondition.setOnClickListener(SubscribeDisclaimerListener(this))
        go_cancel.setOnClickListener(SubscribeCancelListener(this))
        btnSave.setOnClickListener(SubscribeSubmitListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Leaving through the home arrow reports RESULT_NONE, which equals
                // RESULT_CANCELED, so callers see it as a cancel.
                setResult(RESULT_NONE)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /** Id of the result returned when the Subscription Activity is cancelled. */
        const val RESULT_NONE = Activity.RESULT_CANCELED
    }

    override fun getScreenName() = screenName
}

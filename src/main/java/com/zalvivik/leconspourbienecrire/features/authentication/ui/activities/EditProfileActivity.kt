/*
 * Lets a signed-in user edit their profile: email, pseudo, gender, birth year and country.
 * onCreate fills the year and country spinners, attaches live validation to the email and pseudo
 * fields, shows a loader and requests the current user; UserLoadCallback then copies the answer
 * into the form. Saving and cancelling are delegated to click listeners that receive this
 * activity. UserUpdateCallback handles the update response: on success it stores the email and
 * closes with RESULT_OK, and on failure it re-enables the form and shows a toast. The load
 * callback selects spinner entries by index in lists rebuilt from the same sources as the
 * adapters, so those sources must keep one order.
 */
package com.zalvivik.leconspourbienecrire.features.authentication.ui.activities

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.Toast
import androidx.core.content.edit
import app.ads.ui.BaseAdActivity
import app.auth.listeners.Utils
import app.auth.listeners.EditProfileCancelListener
import app.auth.listeners.EditProfileSaveListener
import app.countries.CountryRepository
import app.di.App
import app.di.AppComponent
import app.network.ApiClient
import app.network.ApiRequestListener
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.User
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.UserCreationResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import java.io.IOException
import java.util.Calendar
import javax.inject.Inject

class EditProfileActivity : BaseAdActivity() {
    override fun getScreenName(): String = "EditProfile"
    override fun injectDependencies() {
        (App.component as AppComponent).inject(this)
    }

    // birth years offered, newest first
    private val years: List<String>
        get() {
            val calendar = Calendar.getInstance()
            val years = ArrayList<String>()
            var y = calendar.get(Calendar.YEAR)
            // With current year Y, the list runs from Y-5 down to Y-115 inclusive, 111 entries. It
            // is rebuilt on every read, so onCreate and UserLoadCallback each get a fresh copy.
            val start = y - 115
            y -= 5
            while (y >= start) {
                years.add(y.toString())
                y--
            }
            return years
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        (App.component as AppComponent).inject(this)

        val years = this.years

        // Spinner positions equal this list's indices, which UserLoadCallback relies on when it
        // selects the loaded birth year.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, years)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spinnerYear = findViewById<Spinner>(R.id.year_spinner)
        spinnerYear.adapter = adapter

        try {
            // If reading the country names raises IOException, the user sees a connection message
            // and the screen closes with RESULT_CANCELED.
            val countries = countriesData.countryNames
            val countryAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, countries)
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            val countrySpinner = findViewById<Spinner>(R.id.country_spinner)
            countrySpinner.adapter = countryAdapter
        } catch (e : IOException) {
            Toast.makeText(this@EditProfileActivity, R.string.check_connection_as_mistake, Toast.LENGTH_SHORT).show()
            setResult(RESULT_CANCELED)
            finish()
        }


        this.enableHomeUp()

        // validate the fields while the user types
        val etEmail = findViewById<EditText>(R.id.etEmail)
        // Both fields use the same watcher class; the view passed in decides which check runs.
        etEmail.addTextChangedListener(FieldWatcher(etEmail))
        val etPseudo = findViewById<EditText>(R.id.etPseudo)
        etPseudo.addTextChangedListener(FieldWatcher(etPseudo))

        // The loader is shown before the user request is queued, and the answer goes to
        // UserLoadCallback.
        showLoading(R.string.loading_your_data)
        netClient.api.user
                .enqueue(UserLoadCallback(this))

        findViewById<MaterialButton>(R.id.go_cancel)!!.setOnClickListener(EditProfileCancelListener(this))
        findViewById<MaterialButton>(R.id.btnSave)!!.setOnClickListener(EditProfileSaveListener(this))


    }

    @Inject
    lateinit var netClient: ApiClient

    @Inject
    lateinit var countriesData: CountryRepository

    /**
     * Reads the field exactly as typed, untrimmed. validateEmail trims its own copy, while
     * UserUpdateCallback stores this raw value.
     */
    val email: String
        get() {
            val editText = findViewById<EditText>(R.id.etEmail)
            return editText.text.toString()
        }

    inner class FieldWatcher(val view: View) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        /**
         * Runs after every edit, so an empty or invalid field keeps being flagged and refocused
         * while the user types.
         */
        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.etEmail -> validateEmail()
                R.id.etPseudo -> validatePseudo()
            }
        }
    }

    /**
     * Does nothing when the field cannot take focus. Otherwise it forces the soft keyboard visible
     * and scrolls the ScrollView to the field's top offset.
     */
    private fun scrollToField(view: EditText) {
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            val scrollView = (findViewById<ScrollView>(R.id.constraintLayout))
            scrollView!!.scrollTo(0, view.top)
        }
    }

    fun validateEmail(): Boolean {
        // Trimming drops leading and trailing spaces and control characters, so an entry of only
        // spaces counts as empty.
        val email = this.email.trim { it <= ' ' }
        if (email.isEmpty() || !Utils.isValidEmail(email)) {
            // Setting an error text shows it under the field; the other branch turns error display
            // off, which clears it.
            findViewById<TextInputLayout>(R.id.tilEmail)?.error = getString(R.string.please_correct_email)
            scrollToField(findViewById(R.id.etEmail))
            return false
        } else {
            findViewById<TextInputLayout>(R.id.tilEmail)?.isErrorEnabled = false
            return true
        }
    }

    /**
     * Same flow as validateEmail, but any non-blank pseudo passes.
     */
    fun validatePseudo(): Boolean {
        val pseudo = findViewById<EditText>(R.id.etPseudo).text.toString().trim { it <= ' ' }
        if (pseudo.isEmpty()) {
            findViewById<TextInputLayout>(R.id.tilPseudo)?.error = getString(R.string.please_check_pseudo)
            scrollToField(findViewById(R.id.etPseudo))
            return false
        } else {
            findViewById<TextInputLayout>(R.id.tilPseudo)!!.isErrorEnabled = false
            return true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up navigation reports RESULT_CANCELED explicitly before closing.
            setResult(RESULT_CANCELED)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


    /**
     * withLoading is passed through to ApiRequestListener, which decides what happens to
     * the loader.
     */
    inner class UserUpdateCallback(activity: BaseAdActivity, withLoading: Boolean) : ApiRequestListener<UserCreationResult>(activity, withLoading) {

        override fun onSuccess(result: UserCreationResult) {
            if (result.isSuccess) {
                // Drops the stored session id and saves the email field's current text in one
                // edit.
                premiumStatus.prefs.edit {
                    remove("session_id")
                    putString("user_email", email)
                }
                Toast.makeText(this@EditProfileActivity, R.string.profile_update_ok, Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // A failed result without its own message falls back to the generic error string.
                showError(result.errorMessage ?: getString(R.string.an_error_occurred_please_try_again_later))
            }
        }

        override fun onError(result: SimpleErrorResult?): Boolean {
            if (result != null) {
                showError(result.msg)
            } else {
                showError(getString(R.string.an_error_occurred_please_try_again_later))
            }
            // Returned after a message is shown, whether or not an error body arrived;
            // ApiRequestListener decides what true means.
            return true
        }

        fun showError(message : String?){
            // Re-enables the email field and both buttons so the user can correct the form and
            // retry.
            findViewById<EditText>(R.id.etEmail)?.isEnabled = true
            findViewById<MaterialButton>(R.id.go_cancel)?.isEnabled = true
            findViewById<MaterialButton>(R.id.btnSave)?.isEnabled = true

            Toast.makeText(this@EditProfileActivity, message, Toast.LENGTH_LONG).show()
        }

    }

    inner class UserLoadCallback(activity: BaseAdActivity) : ApiRequestListener<User>(activity, false, 1119) {

        override fun onSuccess(user: User) {
            findViewById<EditText>(R.id.etEmail).setText(user.email)
            findViewById<EditText>(R.id.etPseudo).setText(user.name)
            // Only the exact strings male and female select a radio button; any other value leaves
            // the radio buttons as they are.
            if (user.gender == "male") {
                findViewById<RadioButton>(R.id.rb_gender_male).isChecked = true
            } else if (user.gender == "female") {
                findViewById<RadioButton>(R.id.rb_gender_female).isChecked = true
            }
            val years = this@EditProfileActivity.years
            // The birth year is matched as text against a fresh copy of the spinner's list. A year
            // outside Y-5 to Y-115 gives -1, and the spinner keeps its current selection.
            val yearIndex = years.indexOf(user.birthYear.toString())
            if (yearIndex != -1) {
                findViewById<Spinner>(R.id.year_spinner).setSelection(yearIndex)
            }

            val countries = countriesData.countryNames
            // The country is matched by exact name, so a name missing from countryNames leaves the
            // spinner unchanged.
            val posInList = countries.indexOf(user.countryName)
            if (posInList != -1) {
                findViewById<Spinner>(R.id.country_spinner).setSelection(posInList)
            }
        }

        override fun onError(result: SimpleErrorResult?): Boolean {
            // Returns true without showing anything, so a failed load leaves the fields as they
            // were before the request.
            return true
        }

    }
}

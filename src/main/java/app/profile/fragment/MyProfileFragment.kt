/*
 * Shows the signed-in user's profile from a UserViewModel shared at activity scope. onViewCreated
 * obtains the model, sends unidentified users to authentication, and otherwise fills the text
 * fields from whatever User the model already holds. When a result with request code 876 comes
 * back OK, the user is fetched again through netClient, and UserCallback stores it in the model
 * and redraws the fields via showUser. netClient is set in injectDependencies and model in
 * onViewCreated, so both must have run before a result or response arrives.
 */
package app.profile.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.ads.ui.BaseAdActivity
import app.di.App
import app.network.ApiClient
import app.network.ApiRequestListener
import app.profile.viewmodel.UserViewModel
import app.ui.base.BaseAdFragment
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.User
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import java.util.Calendar
import timber.log.Timber

class MyProfileFragment : BaseAdFragment() {

    companion object {
        const val tabIndex = 0
    }

    private val tag = "Profile_Data"

    /**
     * lateinit: reading it before injectDependencies has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var netClient : ApiClient

    lateinit var model : UserViewModel

    override fun getScreenName(): String {
        return tag
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only code 876 is handled here, and only an OK result triggers a refetch; every other
        // code goes to the superclass.
        if (requestCode == 876) {
            if (resultCode == Activity.RESULT_OK) {
                val call = netClient.api.user
                // UserCallback is an inner class, so when the response lands it writes to this
                // fragment's model and view.
                call.enqueue(UserCallback(activity as BaseAdActivity))
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun injectDependencies() {
        val component = App.component!!
        dataManager = component.dataManager()
        netClient = component.apiClient()
    }
    inner class UserCallback(activity: BaseAdActivity):
        ApiRequestListener<User>(activity, false, 1119) {

        override fun onSuccess(result: User) {

            // Storing the user in the activity-scoped model makes it visible to later showUser
            // calls and to other fragments of the same activity.
            model.userLiveData.value = result

            showUser()


        }

        override fun onError(result: SimpleErrorResult?): Boolean {
            return true
        }

    }
    /**
     * Reads the user from the model instead of taking a parameter. Each field uses view?., so
     * nothing is drawn once the view is gone, and a null user only logs an error.
     */
    fun showUser() {

        val user = model.userLiveData.value

        if (user != null) {

            view?.findViewById<TextView>(R.id.tvPseudo)?.text = user.name

            view?.findViewById<TextView>(R.id.tvEmail)?.text = user.email

            // Age is the current calendar year minus birthYear, ignoring month and day. Only
            // 4..119 inclusive is shown: a birth year 40 years back shows 40, while one 3 years
            // back gives 3 and shows unknown.
            view?.findViewById<TextView>(R.id.tvAge)?.text = when (user.birthYear == null) {
                true -> getString(R.string.not_communicated)
                false -> {
                    val age = Calendar.getInstance().get(Calendar.YEAR) - user.birthYear!!
                    if (age in 4..119) {
                        age.toString()
                    }
                    else {
                        getString(R.string.unknown)
                    }
                }
            }

            // Only the exact lowercase strings male and female map to labels; any other value,
            // null included, shows not communicated.
            view?.findViewById<TextView>(R.id.tvGender)?.text = getString(when (user.gender) {
                "male" ->  R.string.male_short
                "female" -> R.string.female_short
                else -> R.string.not_communicated
            })

            // A null countryName shows not communicated; any other string is shown as is.
            view?.findViewById<TextView>(R.id.tvCountry)?.text = when (user.countryName) {
                null -> { getString(R.string.not_communicated) }
                else -> { user.countryName }
            }

        } else {
            Timber.e("User is null...")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Must be set before isIdentified returns early, because onActivityResult and UserCallback
        // use the model.
        model = ViewModelProvider(requireActivity()).get(UserViewModel::class.java)

        // When the user is not identified, the method returns before showUser runs and before the
        // edit listener is attached.
        if (!isIdentified()) {
            Toast.makeText(context, R.string.please_connect, Toast.LENGTH_LONG).show()
            goToAuthentication()
            return
        }

        showUser()

        requireView().findViewById<Button>(R.id.btnEdit).setOnClickListener(EditProfileClickListener(this))

    }

}

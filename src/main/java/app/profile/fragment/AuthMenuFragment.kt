/*
 * Shows the sign-in menu screen: it inflates fragment_auth and wires three buttons to listener
 * objects that each hold a reference back to this fragment. It then installs the layout's toolbar
 * as the host activity's action bar, with the identification title. injectDependencies sets only
 * dataManager.
 */
package app.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.ads.ui.BaseAdActivity
import app.di.App
import app.ui.base.BaseAdFragment
import com.zalvivik.leconspourbienecrire.R
import com.google.android.material.button.MaterialButton
import com.shobhitpuri.custombuttons.GoogleSignInButton

class AuthMenuFragment : BaseAdFragment() {

    companion object {
        /**
         * The value 0 here is the same as in MyProfileFragment and QaBadgesFragment.
         */
        const val tabIndex = 0
    }

    /**
     * Returned as the screen name by getScreenName.
     */
    private val tag = "Profile_Data"

    override fun getScreenName(): String {
        return tag
    }

    override fun injectDependencies() {
        // Throws if the app component is not yet set.
        val component = App.component!!
        dataManager = component.dataManager()

    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Each listener receives this fragment so it can reach the fragment's activity when
        // clicked.
        requireView().findViewById<MaterialButton>(R.id.btnHaveAnAccount).setOnClickListener(LoginClickListener(this))
        requireView().findViewById<MaterialButton>(R.id.btnCreateAnAccount).setOnClickListener(SubscribeClickListener(this))

        requireView().findViewById<GoogleSignInButton>(R.id.btnLoginWithGoogle).setOnClickListener(DisclaimerClickListener(this))

        (activity as BaseAdActivity).setSupportActionBar(this.view?.findViewById<Toolbar>(R.id.toolbar))
        // The title is set after the toolbar becomes the support action bar, so it shows on that
        // toolbar.
        requireActivity().title = getString(R.string.identification)

    }
}

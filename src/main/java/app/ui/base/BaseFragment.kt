package app.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.ads.ui.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity

/**
 * Assumes the host activity is a MainActivity; another host throws on the cast.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getScreenName(): String?

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as MainActivity?)!!.logScreen(getScreenName())
    }

    fun checkNetwork(): Boolean {
        // Requires a MainActivity host; a detached fragment throws because activity is null.
        return (activity as MainActivity?)!!.isNetworkAvailable()
    }

    fun closeActivity() {
        requireActivity().finish()
    }

    /** Opens the sign-in menu; the host gets its result under request code 1119. */
    fun goToAuthentication() {
        requireActivity().startActivityForResult(Intent(activity, AuthMenuActivity::class.java), 1119)
    }

    /** An indefinite snackbar on this fragment's view with an OK action. */
    fun snackbarWithAction(@StringRes text: Int, listener: View.OnClickListener): Snackbar {
        return Snackbar.make(requireView(), text, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, listener)
    }
}

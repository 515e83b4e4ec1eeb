package app.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ads.ui.MainActivity
import app.ads.ui.MainActivityBase

/**
 * Assumes the host activity is a MainActivityBase; another host throws on the cast.
 */
abstract class BaseFragment : Fragment() {

    abstract val screenName: String?

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as MainActivityBase?)!!.logScreen(screenName)
    }

    fun checkNetwork(): Boolean {
        // Requires a MainActivity host; a detached fragment throws because activity is null.
        return (activity as MainActivity?)!!.isNetworkAvailable
    }

    fun closeActivity() {
        requireActivity().finish()
    }
}

/*
 * Fragment base that has subclasses inject a DataManager before the superclass onCreate runs, then
 * uses it to report sign-in status and to decide whether the banner in a given view is hidden or
 * loaded, depending on premium status.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import app.data.DataManager
import com.zalvivik.leconspourbienecrire.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import javax.inject.Inject
import timber.log.Timber

abstract class BaseAdFragment : BaseFragment() {

    /**
     * Filled only by the subclass's injectDependencies; reading it earlier throws.
     */
    @Inject
    lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are set before onCreateView and onViewCreated, which use them.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    /**
     * Runs before super.onCreate, so implementations must not rely on state set later in the
     * lifecycle.
     */
    abstract fun injectDependencies()

    /** True when an account is connected; callers send the user to sign in otherwise. */
    fun isIdentified(): Boolean = dataManager.isIdentified

    /**
     * A view without an adView id does nothing; premium users get the banner removed with GONE,
     * and others get a default request loaded.
     */
    fun loadAd(view: View) {
        Timber.d( "loadAd")
        if ("normal" == "normal") {
            Timber.d( "loadAd, 1")
            val mAdView = view.findViewById<AdView>(R.id.adView)

            if (mAdView != null) {
                Timber.d( "loadAd, 2")
                val isPremium = dataManager.isPremium

                if (isPremium!!) {
                    Timber.d( "loadAd, 3")
                    mAdView.visibility = View.GONE
                } else {
                    Timber.d( "loadAd, 3.1")
                    Timber.d( "loadAd, 3.2")
                    val adRequest: AdRequest = AdRequest.Builder().build()
                    mAdView.loadAd(adRequest)
                }
            }
        }
    }
}

/*
 * Abstract base activity that subclasses name with getScreenName and that fragments reach through
 * a cast to call logScreen and isNetworkAvailable. onCreate builds the loading dialog, sets the
 * title, gets the analytics instance and then logs the screen, in that order. The lateinit dialog
 * and the nullable analytics field are both filled there, so showLoading and analytics logging
 * depend on onCreate having run first.
 */
package app.ads.ui

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.shared.ui.dialogs.SpotsDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

abstract class MainActivity : AppCompatActivity() {

    /**
     * Stays null until onCreate assigns it; logScreen uses a safe call, so any screen logged
     * before then is silently dropped.
     */
    var analytics: FirebaseAnalytics? = null
    /**
     * Assigned in onCreate; calling showLoading before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: AlertDialog


    /**
     * Its value is logged once from onCreate; returning null skips logging for that screen.
     */
    abstract fun getScreenName(): String?

    fun isNetworkAvailable(): Boolean {
            // Each call looks up the system service again; nothing is cached between calls.
            val cm = this
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val activeNetwork = cm.activeNetworkInfo
            // No active network gives false; a network still connecting already counts as
            // available.
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting

        }

    fun logScreen(screen: String?) {
        // A null name sends nothing.
        if (screen != null) {
            try {
                // Each call sends one "view_screen" event whose item name is the screen and whose
                // category is the fixed word "screen".
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, screen)
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen")
                analytics?.logEvent("view_screen", params)

            } catch (e: NullPointerException) {
                Timber.d(e, "NullPointerException catched for logScreen %s", screen)
            }

        }
    }

    fun showLoading(@StringRes title: Int?) {
        // While the dialog is visible a second call keeps the current message and does not show it
        // again.
        if (progressDialog.isShowing) {
            return
        }
        // A null title falls back to the generic loading text.
        if (title == null) {
            progressDialog.setMessage(getString(R.string.loading))
        } else {
            progressDialog.setMessage(getString(title))
        }

        progressDialog.show()
    }

    fun onSetupComplete() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here so that showLoading, which only changes the message and shows it, always
        // has a dialog to work with.
        progressDialog = SpotsDialog(this, null, R.style.SpotsDialogDefault, true, null)
        title = getString(R.string.main_activity_title)

        // Must come before the next line: logScreen reads this field, and with it still null the
        // opening screen event would be lost.
        analytics = FirebaseAnalytics.getInstance(this)
        logScreen(getScreenName())
    }

    fun tryAgainWhenWebConnected(container: View) {
        // Only informs the user with a short snackbar on the given view; no request is repeated
        // afterwards.
        val snackbar = Snackbar
            .make(container, getString(R.string.turn_on_connection_and_try_again), Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    fun enableHomeUp() {
        // The safe call means an activity without an action bar gets no Up arrow and no error.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}

/*
 * Displays the bundled terms page from the app assets in a WebView. The accept and refuse buttons
 * are wired only when the launching intent asks for them; otherwise they are hidden. Callers build
 * that intent through createIntent, whose flag becomes the EXTRA_WITH_BUTTONS extra read in
 * onCreate.
 */
package com.zalvivik.leconspourbienecrire.features.authentication.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.zalvivik.leconspourbienecrire.R
import app.auth.listeners.DisclaimerAcceptListener
import app.auth.listeners.DisclaimerCancelListener
import timber.log.Timber
import java.io.IOException

class DisclaimerActivity : AppCompatActivity() {
    private var showButtons: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disclaimer)

        try {
            findViewById<WebView>(R.id.wvDisclaimer).loadUrl("file:///android_asset/cgu.html")
        } catch (ex: IOException) {
            Timber.d(ex)
        }
        // Defaults to false, so an intent built without createIntent shows the text with no
        // buttons.
        showButtons = intent.getBooleanExtra(EXTRA_WITH_BUTTONS, false)

        if (showButtons){
            findViewById<Button>(R.id.btnAccept).setOnClickListener(DisclaimerAcceptListener(this))
            findViewById<Button>(R.id.btnOptionsRefuse).setOnClickListener(DisclaimerCancelListener(this))
        }else{
            // GONE rather than invisible, so the hidden buttons take no layout space.
            findViewById<Button>(R.id.btnAccept).visibility = View.GONE
            findViewById<Button>(R.id.btnOptionsRefuse).visibility = View.GONE
        }

    }

    companion object {

        private const val EXTRA_WITH_BUTTONS = "EXTRA_WITH_BUTTONS"

        /**
         * The flag only controls whether the buttons appear; this method starts nothing itself.
         */
        fun createIntent(context : Context, forResult : Boolean) : Intent{
            val intent = Intent(context, DisclaimerActivity::class.java)
            intent.putExtra(EXTRA_WITH_BUTTONS, forResult)
            return intent
        }
    }
}

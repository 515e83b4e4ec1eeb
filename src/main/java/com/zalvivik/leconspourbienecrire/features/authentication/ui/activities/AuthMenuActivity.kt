/*
 * Shows the identification menu with three entry points (login, account creation and Google
 * sign-in), each handled by a click listener that receives this activity. Before the buttons are
 * wired, the action_asked extra from the launching intent is written to preferences under the same
 * key. In onActivityResult, request code 1501 with RESULT_OK starts GoogleLoginActivity under
 * request code 1119. The result of 1119 is then copied into this activity's own result before it
 * closes.
 */
package com.zalvivik.leconspourbienecrire.features.authentication.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import app.ads.ui.BaseAdActivity
import app.auth.listeners.AuthMenuLoginListener
import app.auth.listeners.DisclaimerClickListener
import app.auth.listeners.SubscribeClickListener
import app.di.App
import app.di.AppComponent
import com.zalvivik.leconspourbienecrire.R
import com.google.android.material.button.MaterialButton
import com.shobhitpuri.custombuttons.GoogleSignInButton

class AuthMenuActivity : BaseAdActivity(){
    override fun getScreenName(): String = "AuthMenuActivity"

    override fun injectDependencies() {
        (App.component as AppComponent).inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            // Any other result for 1501 is ignored and the menu stays open.
            1501 -> if (resultCode == RESULT_OK) {
                val googSignInIntent = Intent(this, GoogleLoginActivity::class.java)
                startActivityForResult(googSignInIntent, 1119)
            }
            // result of the sign-in flow, passed back to the caller
            1119 -> when (resultCode) {
                RESULT_CANCELED -> {
                    setResult(RESULT_CANCELED)
                    finish()
                }
                RESULT_OK -> {
                    setResult(RESULT_OK)
                    finish()
                }
                888 -> {
                    setResult(888)
                    finish()
                }
            }
        }


        // Runs for every request code, after the cases above have set a result.
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that the window and views built afterwards
        // have no action bar, which the toolbar below replaces.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_auth)
        (App.component as AppComponent).inject(this)

        val intent = intent
        // Stays empty when the extra is absent, and it is written on every launch, so an older
        // stored value never survives.
        var actionAsked: String? = ""
        if (intent.hasExtra("action_asked")) {
            actionAsked = intent.getStringExtra("action_asked")
        }
        val prefs = premiumStatus.prefs
        prefs.edit { putString("action_asked", actionAsked) }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        enableHomeUp()
        title = getString(R.string.identification)

        val btnLogin = findViewById<MaterialButton>(R.id.btnHaveAnAccount)
        val btnSignUp = findViewById<MaterialButton>(R.id.btnCreateAnAccount)
        val btnLoginGoogle = findViewById<GoogleSignInButton>(R.id.btnLoginWithGoogle)

        btnLogin.setOnClickListener(AuthMenuLoginListener(this))

        btnSignUp.setOnClickListener(SubscribeClickListener(this))

        btnLoginGoogle.setOnClickListener(DisclaimerClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // No result is set on this path, so the caller receives the platform default of
            // RESULT_CANCELED.
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}

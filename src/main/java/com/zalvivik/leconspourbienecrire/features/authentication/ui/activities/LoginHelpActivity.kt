/*
 * Shows sign-in help options. The forgotten-password button is wired for all users, while the
 * no-email-access and use-another-account buttons are made visible only when an email is stored
 * but no password. Each button's click goes to a listener class given this activity. A result for
 * request code 1119 is returned unchanged before the screen closes.
 */
package com.zalvivik.leconspourbienecrire.features.authentication.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zalvivik.leconspourbienecrire.R

import app.ads.ui.BaseAdActivity
import app.auth.listeners.LoginHelpForgottenPasswordListener
import app.auth.listeners.LoginHelpLogoutListener
import app.auth.listeners.LoginHelpNewEmailListener

import app.di.App

class LoginHelpActivity : BaseAdActivity() {

    override fun getScreenName() = "LoginHelpActivity"

    private val btnPasswordForgotten get() = findViewById<View>(R.id.btnPasswordForgotten)!!
    private val btnEmailNoAccess get() = findViewById<View>(R.id.btnEmailNoAccess)!!
    private val btnUseAnotherAccount get() = findViewById<View>(R.id.btnUseAnotherAccount)!!

    override fun injectDependencies() {
        premiumStatus = App.component!!.dataManager()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Check which request we're responding to
        if (requestCode == 1119) {
            setResult(resultCode)
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_help)

        premiumStatus = App.component!!.dataManager()

        // Forgot password : useful for everyone

        if(premiumStatus.hasUserEmail()){
            // Both conditions must hold: with no stored email, or with a stored password, neither
            // extra button's visibility is changed here.
            if(!premiumStatus.hasUserPassword()){
                btnEmailNoAccess.visibility = View.VISIBLE
                btnUseAnotherAccount.visibility = View.VISIBLE
            }
        }

        enableHomeUp()

        btnPasswordForgotten.setOnClickListener(LoginHelpForgottenPasswordListener(this))
        btnEmailNoAccess.setOnClickListener(LoginHelpNewEmailListener(this))
        btnUseAnotherAccount.setOnClickListener(LoginHelpLogoutListener(this))
    }
}

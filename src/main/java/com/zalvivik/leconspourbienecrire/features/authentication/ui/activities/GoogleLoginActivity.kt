/*
 * Signs the user in with a Google account, then logs into the app server with that account.
 * onStart either reuses the last signed-in Google account or opens the Google picker with request
 * code 1120, whose outcome arrives in onActivityResult. Both paths meet in loginWithGoogleAccount,
 * which keeps the ID token, posts the account data and hands the reply to GoogleLoginCallback. On
 * success the callback saves identity flags, uid, email and token to preferences and finishes with
 * RESULT_OK; every failure shows a toast and finishes without setting a result.
 */
package com.zalvivik.leconspourbienecrire.features.authentication.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import com.zalvivik.leconspourbienecrire.Analytics
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.UserCreationResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.zalvivik.leconspourbienecrire.network.dto.PostGoogleLoad
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

import app.ads.ui.BaseAdActivity
import app.auth.listeners.Utils
import app.network.ApiClient
import app.network.ApiRequestListener

import app.di.App

import javax.inject.Inject
import timber.log.Timber

class GoogleLoginActivity : BaseAdActivity() {

    /**
     * Built in onCreate with options asking for an ID token and email; onStart reads it, so it
     * must exist before the first onStart.
     */
    lateinit var googleSignInClient: GoogleSignInClient

    @Inject
    lateinit var netClient : ApiClient

    /**
     * The token kept here is set just before the request is sent and read in
     * GoogleLoginCallback.onSuccess, so the saved token is the one that was sent.
     */
    @Suppress("PrivatePropertyName")

    var googleIdToken: String?  = null

    // Set at the first start: later starts come back from the picker, whose result follows.
    var signInStarted = false

    override fun injectDependencies() {
        App.component!!.inject(this)
    }

    override fun getScreenName() = "GoogleLogin"

    companion object {
        const val DEFAULT_CODE = 0
    }

    inner class GoogleLoginCallback(activity: BaseAdActivity, withLoading: Boolean) :
        ApiRequestListener<UserCreationResult>(activity, withLoading) {

        override fun onSuccess(result: UserCreationResult) {
            Analytics.logEvent(this@GoogleLoginActivity, "login", "google", result.isSuccess)

            @Suppress("LiftReturnOrAssignment")
            if(result.isSuccess) {
                val userUid = result.userUid
                val email = result.email
                val token = googleIdToken

                val editor = premiumStatus.preferences.edit()
                editor.putBoolean("is_identified", true)
                editor.putBoolean("is_google_identified", true)
                // The check only logs; the flags and strings below are written whether or not a
                // value is null.
                if (userUid == null || token == null || email == null) {
                    Timber.e("something is null in setIsIdentified!")
                }
                editor.putString("user_uid", userUid)
                editor.putString("user_email", email)
                editor.putString("google_token", token)
                // apply() queues the preference write in the background, so finish() below does
                // not wait for it.
                editor.apply()

                setResult(RESULT_OK)
                finish()
            } else {
                Toast.makeText(
                    this@GoogleLoginActivity,
                    R.string.please_check_id_data,
                    Toast.LENGTH_LONG
                ).show()

                // No setResult here, so the caller gets the activity's default result rather than
                // RESULT_OK.
                finish()

                Timber.e("Google Login error 2")
            }
        }

        /**
         * A transport or server error ends like a rejected login: failure event, toast, finish.
         */
        override fun onError(errorResult: SimpleErrorResult?) : Boolean {
            Analytics.logEvent(this@GoogleLoginActivity, "login", "google", false)

            Toast.makeText(
                this@GoogleLoginActivity,
                R.string.please_check_id_data,
                Toast.LENGTH_LONG
            ).show()

            finish()

            return true
        }
    }

    /**
     * Account fields are logged at debug level, then the loading view is shown and the request
     * built: id, token and email are required, while display name and photo URL fall back to empty
     * strings.
     */
    fun loginWithGoogleAccount(signInAccount : GoogleSignInAccount?){
        Timber.d("From google : photo -> %s", signInAccount?.photoUrl)
        Timber.d("From google : displayName -> %s", signInAccount?.displayName)
        Timber.d("From google : email -> %s", signInAccount?.email)
        Timber.d("From google : id -> %s", signInAccount?.id)

        showLoading(R.string.connexion_in_progress)

        googleIdToken = signInAccount?.idToken!!

        val post = PostGoogleLoad(
            signInAccount.id!!,
            googleIdToken!!,
            signInAccount.email!!,
            "male",
            signInAccount.displayName ?: "",
            signInAccount.photoUrl?.toString() ?: ""
        )

        // enqueue returns at once; the activity stays open with the loading view until the
        // callback finishes it.
        netClient.api.loginWithGoogle(post).enqueue(GoogleLoginCallback(this, true))
    }


    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Check which request we're responding to
        if (requestCode == 1120) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task = Utils.getSignInResultTask(data)

            try {
                // getResult throws ApiException when sign-in did not succeed, for example when the
                // user backs out of the picker; the catch then closes the activity.
                val account = task.getResult(ApiException::class.java)

                // Signed in successfully, log in with that account.
                loginWithGoogleAccount(account)
            } catch (e: ApiException) {
                // The ApiException status code indicates the detailed failure reason.
                Timber.w("signInResult:failed code=%s", e.statusCode)
                finish()
            }

        }
    }

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_login)

        App.component!!.inject(this)

        enableHomeUp()


        // requestIdToken with the web client id resource is what makes the account carry the ID
        // token sent in the login request.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }


    public override fun onStart() {
        super.onStart()
        if (signInStarted) return
        signInStarted = true

        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        val account = GoogleSignIn.getLastSignedInAccount(this)
        // A cached account skips the picker and goes straight to the server login.
        if (account != null){
            Timber.d("Already Logged In")
            loginWithGoogleAccount(account)
        }else{
            val signInIntent = googleSignInClient.signInIntent
            // This code must match the 1120 checked in onActivityResult, or the picker result is
            // ignored.
            startActivityForResult(signInIntent, 1120)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}

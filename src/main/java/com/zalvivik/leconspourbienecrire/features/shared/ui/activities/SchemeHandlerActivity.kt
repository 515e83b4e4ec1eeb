/*
 * Routes an incoming ACTION_VIEW link to a screen picked by its module query parameter and then
 * finishes. home opens DashboardActivity2. user with action reset_password_redirect opens
 * NewPasswordActivity with email and hash. question with action view opens the dashboard with
 * fast_action view_question, the id and the title. Other modules, other intent actions or a
 * missing intent leave this screen open, and only the last two log.
 */
package com.zalvivik.leconspourbienecrire.features.shared.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ads.ui.BaseAdActivity
import app.ads.ui.DashboardActivity2
import app.di.App
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.NewPasswordActivity
import timber.log.Timber

class SchemeHandlerActivity : BaseAdActivity() {

    var uri: Uri? = null

    override fun injectDependencies() {
        premiumStatus = App.component!!.dataManager()
    }


    /**
     * Null if uri is null or the key is absent; a link missing a parameter its branch reads starts
     * nothing, like an unknown module.
     */
    fun getQueryParam(key: String): String? {

        return uri?.getQueryParameter(key)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scheme_handler_invocation)

        if (intent != null) {
            val action = intent.action

            if(action != null && action == Intent.ACTION_VIEW) {
                // This must be stored before the when below, because getQueryParam reads this
                // field.
                uri = intent.data

                when (getQueryParam("module")) {
                    "home" -> {
                        startActivity(Intent(this, DashboardActivity2::class.java))
                        finish()
                    }

                    "user" -> if (getQueryParam("action") == "reset_password_redirect") {
                        val intent = Intent(this, NewPasswordActivity::class.java)
                        // ?: return leaves onCreate with nothing started and the screen not
                        // finished; for example, a link with email but no hash stops at the next
                        // line.
                        intent.putExtra("email", getQueryParam("email") ?: return)
                        intent.putExtra("hash", getQueryParam("hash") ?: return)
                        startActivity(intent)
                        finish()
                    }



                    "question" -> if (getQueryParam("action") == "view") {
                        val intent = Intent(this, DashboardActivity2::class.java)
                        // The question is handed to DashboardActivity2 as extras rather than
                        // opened here; id and title are passed on as strings.
                        intent.putExtra("fast_action", "view_question")
                        intent.putExtra("question_id", getQueryParam("id") ?: return)
                        intent.putExtra("question_title", getQueryParam("title") ?: return)
                        startActivity(intent)
                        finish()
                    }



                }
            } else Timber.d("Action is not ACTION_VIEW! action = %s", action)
        } else Timber.d("There was no intent arguments !")
    }

    override fun getScreenName(): String = "Scheme_Handler"


}

/*
 * Shows the about screen with ads handled by the base activity; the toolbar's up arrow finishes it
 * and the close button is wired to AboutCloseListener.
 */
package com.zalvivik.leconspourbienecrire.features.shared.ui.activities

import android.os.Bundle
import android.view.MenuItem
import app.ads.ui.AboutCloseListener
import app.ads.ui.BaseAdActivity
import app.di.App
import com.zalvivik.leconspourbienecrire.R
import com.google.android.material.button.MaterialButton

class AboutActivity : BaseAdActivity() {


    companion object {
        const val DEFAULT_CODE = 0
    }



    override fun getScreenName() = "About_App"

    override fun injectDependencies() {
        // Reads App.component with !!, so this throws if AppBase has not built the component
        // before the screen is injected.
        premiumStatus = App.component!!.dataManager()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)




        setContentView(R.layout.activity_a_propos)

        // Toolbar retour
        enableHomeUp()

        // Bouton “Fermer”
        findViewById<MaterialButton>(R.id.btnCancel)
            .setOnClickListener(AboutCloseListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow turned on by enableHomeUp arrives as android.R.id.home; it finishes the
        // screen and reports the event handled, while any other item goes to the superclass.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }



}

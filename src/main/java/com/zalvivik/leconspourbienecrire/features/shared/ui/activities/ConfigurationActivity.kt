/*
 * Shows two check boxes for vibration and sound mode. They start from the shared preferences
 * behind premiumStatus under the keys vibrateMode and soundMode, and both are unchecked when a key
 * is absent. Changes go to VibrateModeListener and SoundModeListener, the close button to
 * ConfigCloseListener, and the up arrow finishes the screen.
 */
package com.zalvivik.leconspourbienecrire.features.shared.ui.activities

import android.os.Bundle
import android.view.MenuItem
import android.widget.CheckBox
import app.ads.ui.BaseAdActivity
import app.ads.ui.ConfigCloseListener
import app.ads.ui.SoundModeListener
import app.ads.ui.VibrateModeListener
import app.di.App
import com.zalvivik.leconspourbienecrire.R
import com.google.android.material.button.MaterialButton

class ConfigurationActivity : BaseAdActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun getScreenName() = "Configuration"

    override fun injectDependencies() {
        premiumStatus = App.component!!.dataManager()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.configuration_title)
        setContentView(R.layout.activity_configuration)

        // Reassigns premiumStatus from the same dataManager provider that injectDependencies
        // already used.
        premiumStatus = App.component!!.dataManager()

        // ---------- CheckBox Vibro mode ---------------------------------------------------------
        var isChecked = premiumStatus.preferences.getBoolean("vibrateMode", false)
        // The stored state is set before VibrateModeListener is attached further down, so this
        // first setChecked does not fire it.
        findViewById<CheckBox>(R.id.use_vibro).setChecked(isChecked)

        // --------- CheckBox activation du mode son (écouteurs) -----------------------------------
        isChecked = premiumStatus.preferences.getBoolean("soundMode", false)
        // The same order applies here: the box is checked before SoundModeListener is set, so that
        // listener only sees user changes.
        findViewById<CheckBox>(R.id.play_sound).setChecked(isChecked)

        // --------- Bouton de retour --------------------------------------------------------------
        enableHomeUp()

        // ----------------------- CheckBox Vibro mode ---------------------------------------------
        findViewById<CheckBox>(R.id.use_vibro).setOnCheckedChangeListener(VibrateModeListener(this))

        // --------- CheckBox activation du mode son (écouteurs) -----------------------------------
        findViewById<CheckBox>(R.id.play_sound).setOnCheckedChangeListener(SoundModeListener(this))

        // --------- Bouton de fermeture -----------------------------------------------------------
        findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener(ConfigCloseListener(this))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow from enableHomeUp; it finishes the screen, and other
        // items fall through to the superclass.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        }
        else super.onOptionsItemSelected(item)
    }

}

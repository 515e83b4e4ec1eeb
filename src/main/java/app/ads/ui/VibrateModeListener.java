/*
 * Stores the vibration switch of the configuration screen: each check change writes its new state
 * under the "vibrateMode" key of the shared preferences held by the activity's premium status
 * object.
 */
package app.ads.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.ConfigurationActivity;

public final class VibrateModeListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfigurationActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply() updates the in-memory preferences at once and persists them in the background,
        // keeping the UI thread free.
        SharedPreferences.Editor editor = activity.premiumStatus.prefs.edit();
        editor.putBoolean("vibrateMode", isChecked);
        editor.apply();
    }

    public VibrateModeListener(ConfigurationActivity activity) {
        this.activity = activity;
    }
}

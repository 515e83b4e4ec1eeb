/*
 * Stores the sound switch of the configuration screen: each check change writes its new state
 * under the "soundMode" key of the shared preferences held by the activity's premium status
 * object.
 */
package app.ads.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.ConfigurationActivity;

public final class SoundModeListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfigurationActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply() commits in memory at once and writes to disk in the background, so the toggle
        // does not block the UI thread.
        SharedPreferences.Editor editor = activity.premiumStatus.prefs.edit();
        editor.putBoolean("soundMode", isChecked);
        editor.apply();
    }

    public SoundModeListener(ConfigurationActivity activity) {
        this.activity = activity;
    }
}

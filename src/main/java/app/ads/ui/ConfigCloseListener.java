/*
 * Click handler holding one ConfigurationActivity; a tap on the attached view finishes that
 * activity, closing the configuration screen.
 */
package app.ads.ui;

import android.view.View;

import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.ConfigurationActivity;

public final class ConfigCloseListener implements View.OnClickListener {
    public final ConfigurationActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public ConfigCloseListener(ConfigurationActivity activity) {
        this.activity = activity;
    }
}

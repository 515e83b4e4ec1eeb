/*
 * Click handler holding one AdActivity; a tap on the attached view calls finish() on that activity
 * and so closes the ad screen.
 */
package app.ads.ui;

import android.view.View;

import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AdActivity;

public final class AdCloseListener implements View.OnClickListener {
    public final AdActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public AdCloseListener(AdActivity activity) {
        this.activity = activity;
    }
}

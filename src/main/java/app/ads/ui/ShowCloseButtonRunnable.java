/*
 * Runnable that makes the ivClose image view of its AdActivity visible; it looks the view up on
 * each run, so it must run on the UI thread after the activity's layout is set.
 */
package app.ads.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AdActivity;

public final class ShowCloseButtonRunnable implements Runnable {
    public final AdActivity activity;

    @Override
    public final void run() {
        ((AppCompatImageView) activity.findViewById(R.id.ivClose)).setVisibility(View.VISIBLE);
    }

    public ShowCloseButtonRunnable(AdActivity activity) {
        this.activity = activity;
    }
}

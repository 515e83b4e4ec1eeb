/*
 * Click handler holding one AboutActivity; any tap on the view it is attached to calls finish() on
 * that activity, closing the About screen.
 */
package app.ads.ui;

import android.view.View;

import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AboutActivity;

public final class AboutCloseListener implements View.OnClickListener {
    public final AboutActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }
}

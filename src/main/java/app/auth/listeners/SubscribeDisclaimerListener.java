/*
 * Disclaimer link on the sign-up screen: it opens the disclaimer for a result with request code 4
 * rather than 1119, so the sign-up activity can tell that reply apart from others in
 * onActivityResult.
 */
package app.auth.listeners;

import android.content.Intent;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.DisclaimerActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.SubscribeActivity;

public final class SubscribeDisclaimerListener implements View.OnClickListener {

    public final SubscribeActivity activity;

    public SubscribeDisclaimerListener(final SubscribeActivity activity) {

        this.activity = activity;
    }

    @Override public void onClick(View v) {

        final Intent intent = new Intent(activity, DisclaimerActivity.class);
        // A boolean extra, EXTRA_WITH_BUTTONS set to true, is passed to the disclaimer screen with
        // the intent.
        intent.putExtra("EXTRA_WITH_BUTTONS", true);
        activity.startActivityForResult(intent, 4);

    }
}

/*
 * Cancel button on the sign-up screen: it finishes with RESULT_CANCELED, so the caller learns in
 * onActivityResult that no account was created. Nothing is sent to the server.
 */
package app.auth.listeners;

import android.app.Activity;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.SubscribeActivity;

public final class SubscribeCancelListener implements View.OnClickListener {

    public final SubscribeActivity activity;

    public SubscribeCancelListener(final SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

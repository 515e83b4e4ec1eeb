/*
 * Accept button on the disclaimer screen: it sets RESULT_OK before finishing, so the activity that
 * started the disclaimer receives acceptance in onActivityResult.
 */
package app.auth.listeners;

import android.app.Activity;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.DisclaimerActivity;

public final class DisclaimerAcceptListener implements View.OnClickListener {

    public final DisclaimerActivity activity;

    public DisclaimerAcceptListener(final DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

/*
 * Cancel button on the disclaimer screen: it sets RESULT_CANCELED and then finishes, so the
 * starting activity sees a refusal. The result has to be set before finish to reach the caller.
 */
package app.auth.listeners;

import android.app.Activity;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.DisclaimerActivity;

public final class DisclaimerCancelListener implements View.OnClickListener {

    public final DisclaimerActivity activity;

    public DisclaimerCancelListener(final DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {

        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

/*
 * Reports RESULT_CANCELED to whatever started the set-new-email screen, then closes that screen.
 */
package app.profile.listeners;

import android.app.Activity;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.SetNewEmailActivity;

/**
 * Closes the screen without changing the e-mail address.
 */
public final class EmailCancelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // The result is set before finish() because it is delivered to the caller when the
        // activity finishes.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    public EmailCancelClickListener(SetNewEmailActivity activity) {
        this.activity = activity;
    }

    public final SetNewEmailActivity activity;
}

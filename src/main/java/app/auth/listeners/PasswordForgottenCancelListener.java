/*
 * Cancel button on the forgotten password screen: it finishes with RESULT_CANCELED, so the
 * activity that opened it gets a cancelled result and no reset request is sent.
 */
package app.auth.listeners;

import android.app.Activity;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.PasswordForgottenActivity;

public final class PasswordForgottenCancelListener implements View.OnClickListener {

    public final PasswordForgottenActivity activity;

    public PasswordForgottenCancelListener(final PasswordForgottenActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {

        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

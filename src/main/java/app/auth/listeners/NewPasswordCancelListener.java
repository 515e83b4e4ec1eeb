/*
 * Cancel button on the new password screen: it finishes with RESULT_CANCELED, so the caller's
 * onActivityResult can tell that the user left without submitting a new password.
 */
package app.auth.listeners;

import android.app.Activity;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.NewPasswordActivity;

public final class NewPasswordCancelListener implements View.OnClickListener {

    public final NewPasswordActivity activity;

    public NewPasswordCancelListener(final NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {

        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

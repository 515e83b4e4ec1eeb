/*
 * Submit button on the login form: it delegates to submitCredentials, the same entry point the
 * keyboard Done action uses, so both paths validate and send the same way.
 */
package app.auth.listeners;

import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;

public final class LoginFormSubmitListener implements View.OnClickListener {

    public final LoginFormActivity activity;

    public LoginFormSubmitListener(final LoginFormActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.submitCredentials();
    }
}

/*
 * Forgotten-password option on the login help screen: it starts the password reset screen for a
 * result with request code 1119, so the help activity receives the outcome in onActivityResult.
 * Nothing is sent to the server here.
 */
package app.auth.listeners;

import android.content.Intent;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginHelpActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.PasswordForgottenActivity;

public final class LoginHelpForgottenPasswordListener implements View.OnClickListener {

    public final LoginHelpActivity activity;

    public LoginHelpForgottenPasswordListener(final LoginHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final Intent intent = new Intent(activity, PasswordForgottenActivity.class);

        activity.startActivityForResult(intent, 1119);
    }
}

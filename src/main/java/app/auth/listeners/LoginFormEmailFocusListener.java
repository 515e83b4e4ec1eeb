/*
 * When the email field loses focus, the listener enables the error slot on its TextInputLayout.
 * Only after the user has tried to submit once does it also revalidate the email, so leaving the
 * field before the first submit runs no validation.
 */
package app.auth.listeners;

import android.view.View;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFormEmailFocusListener implements View.OnFocusChangeListener {

    public final LoginFormActivity activity;

    public LoginFormEmailFocusListener(final LoginFormActivity activity) {
        this.activity = activity;

    }

    @Override public void onFocusChange(final View v, final boolean hasFocus) {

        if (!hasFocus) {
            TextInputLayout emailInputLayout = activity.findViewById(R.id.tilEmail);

            emailInputLayout.setErrorEnabled(true);
            if (activity.hasAttemptedSubmit) {
                activity.validateEmail(false);
            }
        }
    }
}

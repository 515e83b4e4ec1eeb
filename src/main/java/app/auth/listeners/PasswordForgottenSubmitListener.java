/*
 * Submit button on the forgotten password screen: it validates the email, then shows a loading
 * message and asks the server for a password reset. The activity's PasswordForgottenCallback
 * handles the asynchronous reply.
 */
package app.auth.listeners;

import android.view.View;
import android.widget.EditText;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.PasswordForgottenActivity;
import com.zalvivik.leconspourbienecrire.network.dto.EmailPayload;

import app.network.ApiService;

public final class PasswordForgottenSubmitListener implements View.OnClickListener {

    public final PasswordForgottenActivity activity;

    public PasswordForgottenSubmitListener(final PasswordForgottenActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {

        boolean valid = activity.validateEmail();

        // An invalid email stops here, with no request sent and no loading message shown.
        if (valid) {
            activity.showLoading(R.string.loading);

            final ApiService api = activity.netClient.api;

            // The email is read straight from the field's current text and wrapped as the only
            // value in the EmailPayload.
            final String email = ((EditText) activity.findViewById(R.id.etEmail)).getText().toString();

            final EmailPayload payLoad = new EmailPayload(email);

            api.requestPasswordReset(payLoad).enqueue(activity.new PasswordForgottenCallback(activity, true));
        }


    }


}

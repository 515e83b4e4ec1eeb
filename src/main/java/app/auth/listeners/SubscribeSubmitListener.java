/*
 * Submit button on the sign-up screen. Once all checks pass, it locks the email and password
 * fields and both buttons, shows a creating-account message, and posts the email, password and
 * pseudo as a PostUserPayLoad. The activity's SignUpCallback handles the asynchronous reply.
 */
package app.auth.listeners;

import android.view.View;
import android.widget.EditText;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.SubscribeActivity;
import com.zalvivik.leconspourbienecrire.network.dto.PostUserPayLoad;
import com.google.android.material.button.MaterialButton;

import java.io.IOException;

import app.network.ApiService;

public final class SubscribeSubmitListener implements View.OnClickListener {

    public final SubscribeActivity activity;

    public SubscribeSubmitListener(final SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {

        // The flag is set before validating and stays set even when this attempt fails, so it is
        // already on for any later edits after the first submit.
        activity.validationEnabled = true;

        // The checks short-circuit in the order email, pseudo, password. The first failure skips
        // the rest and sends nothing.
        boolean valid = activity.validateEmail() && activity.validatePseudo() && activity.validatePassword();
        if (valid) {
            try {
                // lets the compiler accept the IOException handler below
                if (false) {
                    throw (IOException) null;
                }

                // The inputs and buttons are disabled before the request so the form cannot be
                // edited or resubmitted while it is pending. Nothing in this listener re-enables
                // them.
                EditText et_email = activity.findViewById(R.id.etEmail);
                if (et_email != null){
                    et_email.setEnabled(false);
                }

                EditText et_password = activity.findViewById(R.id.etPassword);
                if (et_password != null){
                    et_password.setEnabled(false);
                }

                MaterialButton cancelButton = activity.findViewById(R.id.go_cancel);
                if (cancelButton != null) cancelButton.setEnabled(false);

                MaterialButton saveButton = activity.findViewById(R.id.btnSave);
                if (saveButton != null) saveButton.setEnabled(false);

                activity.showLoading(R.string.creating_your_account);

                final ApiService api = activity.netClient.api;

                String email = activity.getEmail();

                String password = activity.getPassword();

                EditText pseudo_text = activity.findViewById(R.id.etPseudo);
                assert pseudo_text != null;
                String pseudo = pseudo_text.getText().toString();

                final PostUserPayLoad payLoad = new PostUserPayLoad(email, password, pseudo);

                api.createUser(payLoad).enqueue(activity.new SignUpCallback(activity, true));

            } catch (final IOException e) {
                // An IOException is only logged. The controls disabled above stay disabled and the
                // creating-account message stays shown.
                timber.log.Timber.e(e, "Exception when trying to get item from position", new Object[0]);
            }
        }
    }


}

/*
 * Submits a change of e-mail address once the activity's own validation passes. It reads the new
 * address from the etEmail field. It sends the current address, the new one and the uid passed
 * through Utils.md5Hex to the changeEmail call. The call is queued with enqueue(), and the
 * activity's NewEmailCallback handles the reply, carrying the new address.
 */
package app.profile.listeners;

import android.view.View;
import android.widget.EditText;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.SetNewEmailActivity;
import com.zalvivik.leconspourbienecrire.network.dto.NewEmailPayload;

import app.auth.listeners.Utils;
import app.network.ApiClient;
import app.network.ApiService;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends the new e-mail address to the server when the form is valid.
 */
public final class EmailSendClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // When validateEmail() returns false, this click does nothing further.
        if (activity.validateEmail()) {
            String newEmail = ((EditText) activity.findViewById(R.id.etEmail)).getText().toString();
            ApiClient netClient = activity.netClient;
            // netClient is a late-set property; a click before it is assigned throws
            // UninitializedPropertyAccessException.
            if (netClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("netClient");
                throw null;
            }
            ApiService service = netClient.api;
            String userEmail = activity.premiumStatus.getUserEmail();
            String hashedUid = Utils.md5Hex(activity.premiumStatus.getUserUid());
            service.changeEmail(new NewEmailPayload(userEmail, newEmail, hashedUid))
                    .enqueue(activity.new NewEmailCallback(activity, false, newEmail));
        }
    }

    public EmailSendClickListener(SetNewEmailActivity activity) {
        this.activity = activity;
    }

    public final SetNewEmailActivity activity;
}

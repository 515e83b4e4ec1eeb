package app.profile.listeners;

import android.view.View;
import android.widget.EditText;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.SetNewEmailActivity;
import com.zalvivik.leconspourbienecrire.network.dto.NewEmailPayload;

import app.auth.listeners.AdSignalsUtil;
import app.network.ApiClient;
import app.network.ApiService;

import k.l.b.f_2;

/**
 * Sends the new e-mail address to the server when the form is valid.
 */
public final class EmailSendClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Nothing is sent while the form is invalid.
        if (activity.isFormValid()) {
            String newEmail = ((EditText) activity.findViewById(R.id.etEmail)).getText().toString();
            ApiClient netClient = activity.netClient;
            if (netClient == null) {
                f_2.l("netClient");
                throw null;
            }
            ApiService service = netClient.service;
            // The payload pairs the currently stored address with the newly typed one.
            String userEmail = activity.dataManager.getUserEmail();
            f_2.d(userEmail, "dataManager.userEmail");
            // The uid goes into the payload only in hashed form.
            String hashedUid = AdSignalsUtil.md5Hex(activity.dataManager.getUserUid());
            f_2.d(hashedUid, "md5Hex(dataManager.userUid)");
            // The reply is handled by NewEmailCallback, which is built with the new address.
            service.updateEmail(new NewEmailPayload(userEmail, newEmail, hashedUid))
                    .M(activity.new NewEmailCallback(activity, false, newEmail));
        }
    }

    public EmailSendClickListener(SetNewEmailActivity activity) {
        this.activity = activity;
    }

    public final SetNewEmailActivity activity;
}

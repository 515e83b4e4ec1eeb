/*
 * Cancel button on the profile editor: it finishes the activity with RESULT_CANCELED, so the
 * caller's onActivityResult learns that the user left without saving. Nothing is sent to the
 * server from here.
 */
package app.auth.listeners;

import android.app.Activity;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.EditProfileActivity;

public final class EditProfileCancelListener implements View.OnClickListener {

    public final EditProfileActivity activity;

    public EditProfileCancelListener(final EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {

        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

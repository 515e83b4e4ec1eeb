/*
 * New-email option on the login help screen: it opens the profile feature's email change screen
 * for a result with request code 1119. Control returns to the help activity's onActivityResult
 * when that screen finishes.
 */
package app.auth.listeners;

import android.content.Intent;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginHelpActivity;
import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.SetNewEmailActivity;

public final class LoginHelpNewEmailListener implements View.OnClickListener {
    public final LoginHelpActivity activity;

    public LoginHelpNewEmailListener(final LoginHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final Intent intent = new Intent(activity, SetNewEmailActivity.class);
        activity.startActivityForResult(intent, 1119);
    }
}

/*
 * Help link on the login form: it opens the login help screen with request code 1119, the code
 * several listeners in this package also use, so the login form gets the result in
 * onActivityResult.
 */
package app.auth.listeners;

import android.content.Intent;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginHelpActivity;

public final class LoginFormHelpListener implements View.OnClickListener {
    public final LoginFormActivity activity;

    public LoginFormHelpListener(final LoginFormActivity activity) {
        this.activity = activity;

    }
    @Override
    public void onClick(View view) {

        final Intent intent = new Intent(activity, LoginHelpActivity.class);

        activity.startActivityForResult(intent, 1119);
    }
}

/*
 * Click handler for the auth menu's login button: it opens the login form only when the activity
 * reports a network connection, and otherwise shows a long toast asking the user to connect.
 */
package app.auth.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;

public final class AuthMenuLoginListener implements View.OnClickListener {

    public final AuthMenuActivity activity;

    public AuthMenuLoginListener(final AuthMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.isNetworkAvailable()) {
            final Intent intent = new Intent(activity, LoginFormActivity.class);
            // The login form's result comes back to the menu activity's onActivityResult under
            // request code 1119.
            activity.startActivityForResult(intent, 1119);

        } else {
            Toast.makeText(activity, R.string.please_connect, Toast.LENGTH_LONG).show();
        }





    }
}

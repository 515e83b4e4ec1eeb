/*
 * Logout option on the login help screen: it clears the stored login state in the premium status
 * preferences, then opens the login form for a result with request code 1119.
 */
package app.auth.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginHelpActivity;

public final class LoginHelpLogoutListener implements View.OnClickListener {

    public final LoginHelpActivity activity;

    public LoginHelpLogoutListener(final LoginHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final SharedPreferences.Editor editor = activity.premiumStatus.prefs.edit();

        // Both identification flags are set to false rather than removed, while the stored email,
        // password and Google token are deleted outright.
        editor.putBoolean("is_identified", false);
        editor.putBoolean("is_google_identified", false);
        editor.remove("user_email");
        editor.remove("user_password");
        editor.remove("google_token");

        // apply writes to disk asynchronously, but the in-memory preferences reflect the edits at
        // once, before the login form starts.
        editor.apply();

        final Intent intent = new Intent(activity, LoginFormActivity.class);
        activity.startActivityForResult(intent, 1119);
    }
}

/*
 * Help link on the password prompt screen: it opens the same login help screen the login form
 * opens, for a result with request code 1119, so this activity gets the outcome in
 * onActivityResult.
 */
package app.auth.listeners;

import android.content.Intent;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginHelpActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.ProvidePasswordActivity;

public final class ProvidePasswordHelpListener implements View.OnClickListener {
    public final ProvidePasswordActivity activity;

    public ProvidePasswordHelpListener(final ProvidePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final Intent intent = new Intent(activity, LoginHelpActivity.class);
        activity.startActivityForResult(intent, 1119);
    }
}

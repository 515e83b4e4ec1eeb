/*
 * Opens the subscription screen for a result when the attached view is clicked, but only while the
 * authentication menu reports a network. Otherwise it shows a long toast asking the user to
 * connect.
 */
package app.auth.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.SubscribeActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    public final AuthMenuActivity activity;

    public SubscribeClickListener(AuthMenuActivity authMenuActivity) {
        this.activity = authMenuActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isNetworkAvailable()) {
            // The request code returns with the result, so the activity can tell this reply apart
            // from others.
            activity.startActivityForResult(new Intent(activity, SubscribeActivity.class), 1119);
        } else {
            Toast.makeText(activity, R.string.please_connect, Toast.LENGTH_LONG).show();
        }
    }
}

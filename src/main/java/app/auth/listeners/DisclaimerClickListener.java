/*
 * Opens the disclaimer screen from the authentication menu when the attached view is clicked, asks
 * it to show its buttons, and waits for its result.
 */
package app.auth.listeners;

import android.content.Intent;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.DisclaimerActivity;

public final class DisclaimerClickListener implements View.OnClickListener {
    public final AuthMenuActivity activity;

    public DisclaimerClickListener(AuthMenuActivity authMenuActivity) {
        this.activity = authMenuActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, DisclaimerActivity.class);
        intent.putExtra("EXTRA_WITH_BUTTONS", true);
        // The request code comes back with the result, which lets the activity tell this reply
        // apart from others.
        activity.startActivityForResult(intent, 1501);
    }
}

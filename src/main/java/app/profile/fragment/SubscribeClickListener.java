/*
 * Opens the subscribe form when checkNetwork() reports a connection; otherwise it shows a long
 * toast asking the user to connect.
 */
package app.profile.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.SubscribeActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        if (owner.checkNetwork()) {
            // The request is started on the hosting activity, so the result lands in the activity.
            // Code 1119 is shared with the login listener, so the code alone cannot tell the two
            // replies apart.
            owner.requireActivity().startActivityForResult(new Intent(owner.requireContext(), SubscribeActivity.class), 1119);
        } else {
            Toast.makeText(owner.requireContext(), R.string.please_connect, Toast.LENGTH_LONG).show();
        }
    }

    public SubscribeClickListener(AuthMenuFragment fragment) {
        owner = fragment;
    }

    public final AuthMenuFragment owner;
}

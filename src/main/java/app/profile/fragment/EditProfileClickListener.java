/*
 * Opens the edit-profile screen from the owner fragment and asks for a result back.
 */
package app.profile.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.EditProfileActivity;

public final class EditProfileClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Starting from the fragment routes the result to the fragment's onActivityResult(), where
        // request code 876 identifies this screen's reply.
        owner.startActivityForResult(new Intent(owner.requireContext(), EditProfileActivity.class), 876);
    }

    public EditProfileClickListener(MyProfileFragment fragment) {
        super();
        owner = fragment;
    }

    public final MyProfileFragment owner;
}

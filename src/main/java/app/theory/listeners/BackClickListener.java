package app.theory.listeners;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Handles the back button for a theory entry, either closing the host activity or popping the
 * fragment back stack.
 */
public final class BackClickListener implements View.OnClickListener {
    public final TheoryEntryFragment owner;

    public BackClickListener(TheoryEntryFragment theoryEntryFragment) {
        this.owner = theoryEntryFragment;
    }

    @Override
    public final void onClick(View view) {
        TheoryEntryFragment theoryEntryFragment = this.owner;
        Activity activity = theoryEntryFragment.getActivity();
        String className = null;
        // Checking the activity class name first keeps a detached fragment, where getActivity() is null,
        // falling through to the back stack.
        if ((activity == null ? null : activity.getLocalClassName()) != null) {
            Activity currentActivity = theoryEntryFragment.getActivity();
            if (currentActivity != null) {
                className = currentActivity.getLocalClassName();
            }
            // Hosted alone in its own activity: close it instead of popping the back stack
            if (className.endsWith("TheoryHolderActivity")) {
                theoryEntryFragment.closeActivity();
                return;
            }
        }
        // If the fragment manager is null the click does nothing.
        FragmentManager fragmentManager = theoryEntryFragment.getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }
}

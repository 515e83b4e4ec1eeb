package app.theory.listeners;

import android.app.Activity;
import android.view.View;

import f.n.b.b0;

import k.l.b.f_2;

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
        f_2.e(theoryEntryFragment, "this$0");
        Activity activity = theoryEntryFragment.l();
        String str = null;
        // Checking the activity class name first keeps a detached fragment, where l() is null,
        // falling through to the back stack.
        if ((activity == null ? null : activity.getLocalClassName()) != null) {
            Activity currentActivity = theoryEntryFragment.l();
            if (currentActivity != null) {
                str = currentActivity.getLocalClassName();
            }
            f_2.c(str);
            f_2.d(str, "activity?.localClassName!!");
            // Hosted alone in its own activity: close it instead of popping the back stack
            if (k.q.e_2.c(str, "TheoryHolderActivity", false, 2)) {
                theoryEntryFragment.L0();
                return;
            }
        }
        // If the fragment manager is null the click does nothing.
        b0 fragmentManager = theoryEntryFragment.B;
        if (fragmentManager != null) {
            fragmentManager.X();
        }
    }
}

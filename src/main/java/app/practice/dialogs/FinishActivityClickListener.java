/*
 * Finishes the held practice activity on any dialog button press, ignoring which button it was;
 * unlike the review listener, it does not dismiss the dialog itself first.
 */
package app.practice.dialogs;

import android.content.DialogInterface;

import com.zalvivik.leconspourbienecrire.features.practice.ui.activities.PracticeHolderActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final PracticeHolderActivity activity;

    @Override
    public final void onClick(
            DialogInterface dialog,
            int which
    ) {
        activity.finish();
    }

    public FinishActivityClickListener(PracticeHolderActivity activity) {
        this.activity = activity;
    }
}

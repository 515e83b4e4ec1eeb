/*
 * Handles a dialog button press by checking the activity reference, dismissing the dialog and then
 * restarting the question view activity.
 */
package app.qa.ui.listeners;

import android.content.DialogInterface;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

public final class DismissAndRestartListener implements DialogInterface.OnClickListener {
    public final QuestionViewActivity activity;

    /**
     * Constructor for create a new {@link DismissAndRestartListener}
     * @param activity The activity
     */
    public DismissAndRestartListener(QuestionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This fails fast if the activity reference is null, before the dialog is touched or the
        // restart begins.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        dialog.dismiss();
        QuestionViewActivity.restartActivity(activity);
    }
}

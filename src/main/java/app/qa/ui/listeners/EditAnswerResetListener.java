/*
 * Dialog button handler that follows the same steps as ClearAnswerListener. It dismisses the
 * dialog, calls openQuestionView with an empty string on the held AnswerEditCallback, and then
 * finishes the editing activity.
 */
package app.qa.ui.listeners;

import android.content.DialogInterface;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.EditAnswerActivity;

public final class EditAnswerResetListener implements
    DialogInterface.OnClickListener {

    public final EditAnswerActivity.AnswerEditCallback handler;
    public final EditAnswerActivity activity;

    public EditAnswerResetListener(final EditAnswerActivity.AnswerEditCallback handler,
                                   final EditAnswerActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        dialog.dismiss();
        // The callback is called before finish(), while the editing activity is still running.
        handler.openQuestionView("");
        activity.finish();
    }
}

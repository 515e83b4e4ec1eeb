/*
 * Dialog button handler for the answer editor that closes the dialog, asks the edit callback to
 * open the question view with an empty string, and then finishes the editing activity.
 */
package app.qa.ui.listeners;

import android.content.DialogInterface;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.EditAnswerActivity;

public final class ClearAnswerListener implements
    DialogInterface.OnClickListener {
    public final EditAnswerActivity.AnswerEditCallback handler;

    public final EditAnswerActivity activity;

    public ClearAnswerListener(final EditAnswerActivity.AnswerEditCallback handler,
                               final EditAnswerActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        // The dialog is dismissed before finish() so its window does not outlive the activity.
        dialog.dismiss();
        handler.openQuestionView("");
        activity.finish();
    }
}

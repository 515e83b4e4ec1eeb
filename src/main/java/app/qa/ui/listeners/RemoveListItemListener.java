/*
 * Dialog button handler that removes one answer from the question screen's list. It passes the
 * answerUid held by the given DeleteAnswerCallback to the activity's answersAdapter.removeAnswer
 * and then dismisses the dialog.
 */
package app.qa.ui.listeners;

import android.content.DialogInterface;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

public final class RemoveListItemListener implements
    DialogInterface.OnClickListener {
    public final QuestionViewActivity.DeleteAnswerCallback item;

    public final QuestionViewActivity activity;

    public RemoveListItemListener(final QuestionViewActivity activity,
                                  final QuestionViewActivity.DeleteAnswerCallback item) {
        super();
        this.activity = activity;
        this.item = item;
    }


    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        // Only the adapter changes here, and no request is sent.
        activity.answersAdapter.removeAnswer(item.answerUid);
        dialog.dismiss();
    }
}

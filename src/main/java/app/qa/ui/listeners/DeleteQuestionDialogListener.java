/*
 * Click handler for the delete-question control that logs the start of a deletion and builds a
 * confirmation dialog with a warning icon, title and message. Only the yes button acts, through
 * DeleteQuestionConfirmListener. The no button has a null listener, so it just closes the dialog.
 */
package app.qa.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

public final class DeleteQuestionDialogListener implements
    View.OnClickListener {

        public final QuestionViewActivity activity;

        public DeleteQuestionDialogListener(final QuestionViewActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onClick(final View v) {
            Analytics.INSTANCE.simpleAction(activity, "question_delete_question_start");
            final AlertDialog.Builder ask = new AlertDialog.Builder(activity);
            ask.setIcon(R.drawable.orange_warning);
            ask.setTitle(R.string.remove_q);
            ask.setMessage(R.string.really_remove_q);
            // The confirm listener gets the same activity, so the later request reads this
            // screen's questionId.
            ask.setPositiveButton(R.string.yes, new DeleteQuestionConfirmListener
                (activity));

            ask.setNegativeButton(R.string.no, null);
            ask.show();
        }
    }

/*
 * Positive-button handler of the delete-question confirmation, which first logs an analytics
 * action and then branches. When offline, it shows a short toast asking the user to turn on the
 * connection. When online but not identified, it opens the authentication menu. Otherwise it shows
 * loading and enqueues an asynchronous deleteQuestion request for the activity's questionId, and a
 * DeleteQuestionCallback bound to the activity handles the outcome.
 */
package app.qa.ui.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

import common.util.ActivityUtils;

public final class DeleteQuestionConfirmListener implements
    DialogInterface.OnClickListener {
        public final QuestionViewActivity activity;

        public DeleteQuestionConfirmListener(final QuestionViewActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            // The action is logged before any check, so every confirmation is counted, including
            // ones that stop at the offline or sign-in branch.
            Analytics.INSTANCE.simpleAction(activity, "question_delete_question_validate");
            if (!activity.isOnline()) {
                Toast.makeText(activity, R.string
                    .turn_on_connection_and_try_again, Toast.LENGTH_SHORT).show();
            } else {
                if (!activity.premiumStatus.isIdentified()) {
                    ActivityUtils.openActivity(activity, AuthMenuActivity.class);
                } else {
                    activity.showLoading();
                    activity.getNetClient().api
                        .deleteQuestion(activity.questionId)
                        .enqueue(activity.new DeleteQuestionCallback(activity));
                }
            }
        }
    }

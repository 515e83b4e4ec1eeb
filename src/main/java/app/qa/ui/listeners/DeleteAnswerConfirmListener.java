/*
 * Positive-button handler of the delete-answer confirmation, which chooses a path from the state
 * of the held question screen. When offline, it hands the main container to
 * tryAgainWhenWebConnected. When online but not identified, it opens the authentication menu.
 * Otherwise it shows loading and enqueues an asynchronous deleteAnswer call for the activity's
 * questionId and selectedAnswerUid, and a DeleteAnswerCallback handles the result.
 */
package app.qa.ui.listeners;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

import common.util.ActivityUtils;

public final class DeleteAnswerConfirmListener implements DialogInterface.OnClickListener {

    public final QuestionViewActivity activity;

    public DeleteAnswerConfirmListener(final QuestionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
            if (!activity.isOnline()) {
                final RelativeLayout mainContainer = (RelativeLayout) activity.findViewById(R.id.rlMainContainer);
                activity.tryAgainWhenWebConnected(mainContainer);
            } else {
                if (!activity.premiumStatus.isIdentified()) {
                    ActivityUtils.openActivity(activity, AuthMenuActivity.class);
                } else {
                    activity.showLoading();
                    // The same selectedAnswerUid goes into both the request and the callback, so
                    // the callback knows which answer the request targeted.
                    activity.getNetClient().api.deleteAnswer(
                        activity.questionId,
                        activity
                        .selectedAnswerUid)
                    .enqueue(activity
                        .new DeleteAnswerCallback(
                            activity,
                            activity
                                .selectedAnswerUid));
                }
            }
        }
    }

/*
 * Click handler for flagging a question. After logging the action, it hands the main container to
 * tryAgainWhenWebConnected when offline and opens the authentication menu for an unidentified
 * user. Otherwise it builds request parameters, shows loading and enqueues actOnQuestion for the
 * current question, and a FlagQuestionCallback handles the result.
 */
package app.qa.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

import common.util.ActivityUtils;

public final class FlagQuestionListener implements
    View.OnClickListener {
    public final QuestionViewActivity activity;

    public FlagQuestionListener(final QuestionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Analytics.INSTANCE.simpleAction(activity, "question_signal_question");
        if (!activity.isOnline()) {
            final RelativeLayout mainContainer = (RelativeLayout) activity.findViewById(R.id.rlMainContainer);
            activity.tryAgainWhenWebConnected(mainContainer);
        } else {
            if (!activity.premiumStatus.isIdentified()) {
                ActivityUtils.openActivity(activity, AuthMenuActivity.class);
            } else {
                {
                    activity.buildRequestParams("signal_question", true);

                    activity.showLoading();
                    // The activity's flagged field picks the action: true sends "unflag" and false
                    // sends "flag".
                    activity.getNetClient().api.actOnQuestion(
                        activity.questionId,
                        activity.flagged ? "unflag" : "flag")
                        .enqueue(activity.new FlagQuestionCallback(activity));
                }
            }
        }
    }
}

/*
 * Click handler for the upvote control that logs an upvote analytics action and then asks the held
 * question screen to vote with the direction string "up", the same way DownvoteQuestionListener
 * does with "down".
 */
package app.qa.ui.listeners;

import android.view.View;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

public final class UpvoteQuestionListener implements
    View.OnClickListener {

    public final QuestionViewActivity activity;

    public UpvoteQuestionListener(final QuestionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Analytics.INSTANCE.simpleAction(activity,
            "question_upvote_question"
        );
        activity.voteQuestion("up");
    }
}

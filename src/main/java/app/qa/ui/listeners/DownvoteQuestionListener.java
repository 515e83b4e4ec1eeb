/*
 * Click handler for the downvote control that records a downvote analytics action and then asks
 * the held question screen to vote with the direction string "down". voteQuestion does the actual
 * work.
 */
package app.qa.ui.listeners;

import android.view.View;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

public final class DownvoteQuestionListener implements
    View.OnClickListener {
    public final QuestionViewActivity activity;

    public DownvoteQuestionListener(final QuestionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Analytics.INSTANCE.simpleAction(activity,
            "question_downvote_question"
        );
        activity.voteQuestion("down");
    }
}

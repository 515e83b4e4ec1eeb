/*
 * Click handler that posts the text typed in etNewAnswer as an answer to the current question. It
 * reads the text, logs the action and builds a parameter map with the content added, then
 * branches. When offline, it hands the main container to tryAgainWhenWebConnected. When not
 * identified, it passes the map to saveRequestAndAuthenticate. Otherwise it shows loading and
 * enqueues postAnswer, and a PostAnswerCallback handles the result.
 */
package app.qa.ui.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;
import com.zalvivik.leconspourbienecrire.network.dto.PostAnswerPayload;

import common.util.ActivityUtils;

import java.util.HashMap;

public final class PostAnswerClickListener implements View.OnClickListener {
        public final QuestionViewActivity activity;

        public PostAnswerClickListener(final QuestionViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(final View v) {
            final String answerContent = ActivityUtils.getText((EditText) activity.findViewById(R.id.etNewAnswer));
            Analytics.INSTANCE.simpleAction(activity, "question_post_answer");
            // The map is built before the branches because the unidentified branch needs it, while
            // the online path sends a PostAnswerPayload instead.
            final HashMap<String, String> answer = activity.buildRequestParams("post_answer", false);
            answer.put("content", answerContent);
            if (!activity.isOnline()) {
                final RelativeLayout mainContainer = (RelativeLayout) activity.findViewById(R.id.rlMainContainer);
                activity.tryAgainWhenWebConnected(mainContainer);
            } else {
                if (!activity.premiumStatus.isIdentified()) {
                    activity.saveRequestAndAuthenticate(answer);
                } else {
                    activity.showLoading();
                    activity.getNetClient().api.postAnswer(activity.questionId, new PostAnswerPayload
                        (answerContent)).enqueue(activity.new PostAnswerCallback(activity));
                }
            }
        }
    }

/*
 * Click handler that sends the edited answer text to the server. When the activity reports it is
 * online, it reads etContent, wraps the text in a PostAnswerPayload and enqueues editAnswer for
 * the activity's questionId and answerUid, and a new AnswerEditCallback handles the response. When
 * offline, it only shows a long toast asking the user to connect.
 */
package app.qa.ui.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.EditAnswerActivity;
import com.zalvivik.leconspourbienecrire.network.dto.PostAnswerPayload;

import app.network.ApiService;
import common.util.ActivityUtils;

public final class SubmitEditAnswerListener implements
    View.OnClickListener {
    public final EditAnswerActivity activity;

    public SubmitEditAnswerListener(final EditAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (activity.isOnline()) {
            // Unlike the question-screen listeners, this path has no identity check and no loading
            // indicator before the request.
            final ApiService answerService =
                activity.netClient.api;
            answerService.editAnswer(
                activity.questionId,
                activity.answerUid, new PostAnswerPayload(
                    ActivityUtils.
                        getText(
                            (EditText) activity.findViewById(
                                R.id.
                                    etContent)
                        )
                )
            ).enqueue(activity.new AnswerEditCallback(activity)
            );
        } else {
            Toast.makeText(activity, R.string.please_connect,
                Toast.LENGTH_LONG
            ).show();
        }
    }
}

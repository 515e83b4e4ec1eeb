/*
 * Starts editing the shown question when its edit control is clicked. After logging an analytics
 * action, it requires a network connection and an identified user; otherwise it shows a toast or
 * opens the authentication menu. On success it opens the question form in edit mode with the
 * question's id, title, content and tags, then finishes this activity.
 */
package app.qa.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.PostQuestionActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

import common.util.ActivityUtils;

public final class QuestionEditClickListener implements View.OnClickListener {
    public final QuestionViewActivity activity;

    /**
     * Constructor for create a new {@link QuestionEditClickListener}
     * @param activity The activity
     */
    public QuestionEditClickListener(QuestionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        Analytics.INSTANCE.simpleAction(activity, "question_edit_question_start");
        // Network is checked before identity, so a user who is offline and not identified sees
        // only the toast.
        if (!activity.isNetworkAvailable()) {
            Toast.makeText(
                    activity, R.string.turn_on_connection_and_try_again, Toast.LENGTH_SHORT).show();
        } else if (!activity.premiumStatus.isIdentified()) {
            ActivityUtils.openActivity(activity, AuthMenuActivity.class);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, PostQuestionActivity.class);
            // Edit mode is flagged with the string "1", not a boolean extra.
            intent.putExtra("is_for_edit", "1");
            String questionId = activity.questionId;
            if (questionId == null) {
                // A null id or title throws UninitializedPropertyAccessException before any
                // activity starts, so no half-filled intent is sent.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("qId");
                throw null;
            }
            intent.putExtra("q_id", questionId);
            String questionTitle = activity.questionTitle;
            if (questionTitle == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("qTitle");
                throw null;
            }
            intent.putExtra("q_title", questionTitle);
            TextView tvQuestionContent = activity.findViewById(R.id.tvQuestionContent);
            kotlin.jvm.internal.Intrinsics.checkNotNull(tvQuestionContent);
            // Content and tags are read from the displayed text views, so the form receives
            // exactly what the screen currently shows; a missing view fails the checkNotNull
            // above.
            intent.putExtra("q_content", tvQuestionContent.getText().toString());
            TextView tvTagText = activity.findViewById(R.id.tvTagText);
            kotlin.jvm.internal.Intrinsics.checkNotNull(tvTagText);
            intent.putExtra("q_tags", tvTagText.getText().toString());
            activity.startActivity(intent);
            // This question screen is finished right after the form is launched.
            activity.finish();
        }
    }
}

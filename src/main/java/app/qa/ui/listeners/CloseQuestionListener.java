/*
 * Click handler that closes the question screen by finishing the held QuestionViewActivity, which
 * returns the user to the activity beneath it in the back stack.
 */
package app.qa.ui.listeners;

import android.view.View;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

public final class CloseQuestionListener implements
    View.OnClickListener {
    public final QuestionViewActivity activity;

    public CloseQuestionListener(final QuestionViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}

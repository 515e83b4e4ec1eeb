/*
 * Reacts to the new-question button by logging an analytics action. If the network check passes,
 * it opens the question form for an identified user and the authentication menu for anyone else.
 * If the check fails, it shows a toast.
 */
package app.qa.newquestion;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.PostQuestionActivity;

public final class NewQuestionClickListener implements View.OnClickListener {

    public final QuestionListFragment fragment;

    /**
     * Constructor for creating a new {@link NewQuestionClickListener}
     * @param fragment The fragment
     */
    public NewQuestionClickListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // This is logged before the network check, so every tap is counted even when no screen
        // opens.
        Analytics.INSTANCE.simpleAction(fragment.getActivity(), "question_new_question_fab");
        if (fragment.checkNetwork()) {
            if (fragment.dataManager.isIdentified()) {
                Intent intent1 = new Intent(fragment.getActivity(), PostQuestionActivity.class);
                // The form is started for a result with request code 0, while the authentication
                // menu below is started without one.
                fragment.startActivityForResult(intent1, 0);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(
                    "action_asked",
                    "ask");
            intent.setClass(fragment.requireContext(), AuthMenuActivity.class);
            fragment.startActivity(intent);
            return;
        }
        // Reached only when checkNetwork returns false, because both other branches return early.
        Toast.makeText(fragment.getContext(), R.string.please_connect, Toast.LENGTH_LONG).show();
    }
}

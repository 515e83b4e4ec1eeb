/*
 * Click handler that expands or collapses the author details under a question. After logging the
 * action, it checks whether llQuestionByDetails is shown to decide which way to go. It then sets
 * that layout's visibility, the tvQuestionBy text and the chevron icon together, so the three
 * views stay consistent.
 */
package app.qa.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

import app.auth.listeners.Utils;

public final class ToggleAuthorDetailsListener implements
    View.OnClickListener {

    public final QuestionViewActivity activity;

    public ToggleAuthorDetailsListener(final QuestionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Analytics.INSTANCE.simpleAction(activity,
            "question_toggle_author_details"
        );
        final LinearLayout llQuestionByDetails = (LinearLayout) activity.findViewById(R.id.llQuestionByDetails);
        // isShown() is true only when the view and all of its ancestors are visible, so a hidden
        // parent makes the click open the details rather than close them.
        if (llQuestionByDetails.isShown()) {
            //Close
            ((LinearLayout) activity.findViewById(R.id.llQuestionByDetails)).setVisibility(View.GONE);
            final String questionBy = "Question posée par " + activity.question.getPseudo();
            ((TextView) activity.findViewById(R.id.tvQuestionBy)).setText(questionBy);
            ((ImageView) activity.findViewById(R.id.tvQuestionByArrow)).setImageResource(R.drawable.ic_chevron_down);
        } else {
            //Open
            final String date = Utils.formatFrenchDate(activity.question.getIsoDate());
            ((LinearLayout) activity.findViewById(R.id.llQuestionByDetails)).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.tvQuestionBy)).setText("Question posée le " + date + "\n par " +
                activity.question.getPseudo());
            ((ImageView) activity.findViewById(R.id.tvQuestionByArrow)).setImageResource(R.drawable.ic_chevron_up);
        }
    }
}

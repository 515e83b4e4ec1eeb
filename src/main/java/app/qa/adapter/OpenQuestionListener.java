/*
 * Opens QuestionViewActivity for the question currently bound to a QuestionViewHolder. The
 * question id goes in the "qId" extra and a non-empty title in "qTitle"; the stored row view
 * supplies the context to start the activity from.
 */
package app.qa.adapter;

import android.content.Intent;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.qa.models.Question;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

public final class OpenQuestionListener implements View.OnClickListener {
    public final QuestionViewHolder holder;
    public final View view;

    @Override
    public final void onClick(View view) {
        // The holder's question is read at click time, so a recycled row opens whatever question
        // it shows now.
        Question question = holder.question;
        if (question != null) {
            String id = question.getId();
            // Without a question or an id nothing opens, since the target screen is identified by
            // "qId".
            if (id != null) {
                Intent intent = new Intent();
                // The stored row view, not the click argument, supplies the context; both are the
                // same view when set up by QuestionViewHolder.
                intent.setClass(this.view.getContext(), QuestionViewActivity.class);
                intent.putExtra("qId", id);
                Question current = holder.question;
                String title = current == null ? null : current.getTitle();
                // An empty or null title is left out, so the target screen receives only "qId" in
                // that case.
                if (title != null && title.length() != 0) {
                    intent.putExtra("qTitle", holder.question.getTitle());
                }
                this.view.getContext().startActivity(intent);
            }
        }
    }

    public OpenQuestionListener(QuestionViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }
}

package app.qa.newquestion;

import android.view.View;

/** The action of the "question not found" snackbar: the edited question is gone, so the wizard closes. */
public final class QuestionNotFoundListener implements View.OnClickListener {

    public final QuestionTagsFragment fragment;

    public QuestionNotFoundListener(QuestionTagsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.closeActivity();
    }
}

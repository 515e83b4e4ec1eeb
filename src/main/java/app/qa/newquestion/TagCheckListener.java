package app.qa.newquestion;

import android.view.View;

public final class TagCheckListener implements View.OnClickListener {

    public final QuestionTagsFragment fragment;

    /**
     * Constructor for creating a new {@link TagCheckListener}
     * @param fragment The fragment
     */
    public TagCheckListener(QuestionTagsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A click only recomputes the post button state through the static helper. The clicked
        // view is not used.
        QuestionTagsFragment.updatePostButtonState(fragment);
    }
}

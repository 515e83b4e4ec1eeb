package app.qa.newquestion;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.qa.viewmodel.QuestionSearchState;

import com.zalvivik.leconspourbienecrire.R;

public final class NextButtonClickListener implements View.OnClickListener {

    public final QuestionFieldsFragment fragment;

    /**
     * Constructor for creating a new {@link NextButtonClickListener}
     * @param fragment The fragment
     */
    public NextButtonClickListener(QuestionFieldsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        QuestionFieldsFragment fragment = this.fragment;
        int i = QuestionFieldsFragment.defaultIndex;
        k.l.b.f_2.e(fragment, "this$0");
        String title = ((EditText) (fragment.Q == null ? null : fragment.Q
                .findViewById(R.id.etQuestionTitle))).getText().toString();
        // Only an exactly empty title is refused. A title made only of spaces passes.
        if (k.l.b.f_2.a(title, "")) {
            Toast.makeText(fragment.o(),
                    R.string.please_provide_a_title, Toast.LENGTH_LONG).show();
        } else {
            QuestionSearchState questionSearchState = fragment.model;
            if (questionSearchState != null) {
                View view = fragment.Q;
                // Here query gets the text of the title field, and filterName below gets the
                // content field.
                String content = ((EditText) (view == null ? null : view
                        .findViewById(R.id.etQuestionTitle))).getText().toString();
                k.l.b.f_2.e(content, "<set-?>");
                questionSearchState.query = content;

                QuestionSearchState questionSearch = fragment.model;
                if (questionSearch != null) {
                    View view2 = fragment.Q;
                    String content2 = ((EditText) (view2 == null ? null : view2
                            .findViewById(R.id.etQuestionContent))).getText().toString();
                    k.l.b.f_2.e(content2, "<set-?>");
                    questionSearch.filterName = content2;

                    // The listener is called only after both model fields are set. A missing model
                    // or listener throws instead of being skipped.
                    QuestionFieldsFragment.OnNextButtonClickListener onClickListener =
                            fragment.listener;
                    if (onClickListener != null) {
                        k.l.b.f_2.d(v, "it");
                        onClickListener.onButtonClicked(v);
                    } else {
                        k.l.b.f_2.l("onNextButtonClickListener");
                        throw null;
                    }
                } else {
                    k.l.b.f_2.l("model");
                    throw null;
                }
            } else {
                k.l.b.f_2.l("model");
                throw null;
            }
        }
    }
}

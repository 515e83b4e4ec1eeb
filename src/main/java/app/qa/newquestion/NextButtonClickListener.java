/*
 * Saves the new-question form when the next button is pressed. An empty title shows a toast and
 * stops. Otherwise the title and content fields are copied into the fragment's view model, and
 * then the fragment's next-button listener is called with the clicked view. A null model or
 * listener raises Kotlin's UninitializedPropertyAccessException.
 */
package app.qa.newquestion;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.qa.viewmodel.NewQuestionViewModel;

import com.zalvivik.leconspourbienecrire.R;

import kotlin.jvm.internal.Intrinsics;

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
        // Without a fragment view the lookup yields null and getText throws a
        // NullPointerException, so a click is assumed to arrive only while the form is shown.
        String title = ((EditText) (fragment.getView() == null ? null : fragment.getView()
                .findViewById(R.id.etQuestionTitle))).getText().toString();
        // Only the exact empty string is rejected; a title made of spaces, such as "  ", passes.
        if (title.equals("")) {
            Toast.makeText(fragment.getContext(),
                    R.string.please_provide_a_title, Toast.LENGTH_LONG).show();
        } else {
            NewQuestionViewModel model = fragment.model;
            if (model != null) {
                View view = fragment.getView();
                // Here title gets the text of the title field, and content below gets the
                // content field.
                String titleText = ((EditText) (view == null ? null : view
                        .findViewById(R.id.etQuestionTitle))).getText().toString();
                model.title = titleText;

                NewQuestionViewModel contentModel = fragment.model;
                if (contentModel != null) {
                    View view2 = fragment.getView();
                    String contentText = ((EditText) (view2 == null ? null : view2
                            .findViewById(R.id.etQuestionContent))).getText().toString();
                    contentModel.content = contentText;

                    // Both model fields are stored before the listener runs, so whatever it
                    // triggers reads the current title and content.
                    QuestionFieldsFragment.OnNextButtonClickListener onClickListener =
                            fragment.listener;
                    if (onClickListener != null) {
                        onClickListener.onButtonClicked(v);
                    } else {
                        // This throws UninitializedPropertyAccessException naming the property;
                        // the throw null after it is never reached and only ends the branch.
                        Intrinsics.throwUninitializedPropertyAccessException("onNextButtonClickListener");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
        }
    }
}

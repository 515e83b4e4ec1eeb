/*
 * Shows or hides the answer-posting controls of the question screen as the user types. Every edit
 * ends in afterTextChanged, which looks up the rlPostHolder layout on the held activity. It makes
 * that layout visible when the field holds any text and gone when the field is empty. The other
 * two TextWatcher callbacks do nothing.
 */
package app.qa.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

public final class AnswerTextWatcher implements TextWatcher {
    public final QuestionViewActivity activity;

    public AnswerTextWatcher(final QuestionViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Only a fully empty field hides the holder, so a single space counts as text and keeps
        // the holder visible.
        if ("".equals(editable.toString())) {
            //set send answer button gone
            final RelativeLayout postHolder = (RelativeLayout) activity.findViewById(R.id.rlPostHolder);
            postHolder.setVisibility(View.GONE);
        } else {
            //set visible
            final RelativeLayout postHolder = (RelativeLayout) activity.findViewById(R.id.rlPostHolder);
            postHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s,
                                  final int start,
                                  final int count,
                                  final int after) {
        //not used
    }

    @Override
    public void onTextChanged(final CharSequence s,
                              final int start,
                              final int before,
                              final int count) {
    }
}

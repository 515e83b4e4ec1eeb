/*
 * Toggles an answer row's author details. When the details view is shown, the details and detailed
 * text are set to GONE, the short text returns and the arrow points down. Otherwise the reverse
 * happens and the arrow points up.
 */
package app.qa.answers;

import android.view.View;

import com.zalvivik.leconspourbienecrire.R;

public final class ArrowListener
        implements View.OnClickListener {
    public final AnswerAdapter.AnswerViewHolder holder;

    public ArrowListener(AnswerAdapter.AnswerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // isShown() is also false when a parent view is hidden, so a tap in that state takes the
        // expand branch.
        if (holder.answerByDetails.isShown()) {
            holder.answerByDetails.setVisibility(View.GONE);
            holder.answerByDetailedText.setVisibility(View.GONE);
            holder.answerByText.setVisibility(View.VISIBLE);
            holder.answerByArrow.setImageResource(R.drawable.ic_chevron_down);
        } else {
            holder.answerByDetails.setVisibility(View.VISIBLE);
            holder.answerByDetailedText.setVisibility(View.VISIBLE);
            holder.answerByText.setVisibility(View.GONE);
            holder.answerByArrow.setImageResource(R.drawable.ic_chevron_up);
        }
    }
}

/*
 * Forwards a tap on an answer's accept control to the holder's listener with the row's current
 * adapter position.
 */
package app.qa.answers;

import android.view.View;

public final class AcceptListener
        implements View.OnClickListener {
    public final AnswerAdapter.AnswerViewHolder holder;

    public AcceptListener(AnswerAdapter.AnswerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.listener.onAccept(view, this.holder.getAdapterPosition());
    }
}

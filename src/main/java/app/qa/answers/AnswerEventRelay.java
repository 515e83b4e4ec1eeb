package app.qa.answers;

import android.view.View;

import k.l.b.f_2;

/**
 * Turns the row positions reported by view holders into answers from the adapter. Each answer is
 * handed to the adapter's click listener together with the clicked view.
 */
public final class AnswerEventRelay implements AnswerAdapter.AnswerViewHolder.AnswerViewHolderListener {
    public final AnswerAdapter owner;

    public AnswerEventRelay(AnswerAdapter answerAdapter) {
        owner = answerAdapter;
    }

    @Override
    public void onUpVote(View caller, int position) {
        // A null caller fails here, before the answer is looked up.
        f_2.e(caller, "caller");

        owner.clickListener.c(caller, owner.getAnswer(position));
    }

    @Override
    public void onDownVote(View caller, int position) {
        f_2.e(caller, "caller");

        owner.clickListener.d(caller, owner.getAnswer(position));
    }

    @Override
    public void onAccept(View caller, int position) {
        f_2.e(caller, "caller");

        owner.clickListener.e(caller, owner.getAnswer(position));
    }

    @Override
    public void onEdit(View caller, int position) {
        f_2.e(caller, "caller");

        owner.clickListener.b(caller, owner.getAnswer(position));
    }

    @Override
    public void onDelete(View caller, int position) {
        f_2.e(caller, "caller");

        owner.clickListener.f(caller, owner.getAnswer(position));
    }

    @Override
    public void onSignal(View caller, int position) {
        f_2.e(caller, "caller");

        owner.clickListener.a(caller, owner.getAnswer(position));
    }
}

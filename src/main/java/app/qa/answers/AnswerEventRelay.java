/*
 * Sits between the answer rows and the adapter's click listener. Row listeners report an action
 * with a row position. This relay turns that position into an answer through owner.getAnswer(),
 * then calls the matching method on owner.clickListener. All six actions follow this shape and
 * first reject a null caller.
 */
package app.qa.answers;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AnswerEventRelay implements AnswerAdapter.AnswerViewHolder.AnswerViewHolderListener {
    public final AnswerAdapter owner;

    public AnswerEventRelay(AnswerAdapter answerAdapter) {
        owner = answerAdapter;
    }

    @Override
    public void onUpVote(View caller, int position) {
        Intrinsics.checkNotNullParameter(caller, "caller");

        // The position comes from getAdapterPosition() in the row listeners. It can therefore be
        // RecyclerView.NO_POSITION (-1) for a row no longer bound, and getAnswer() receives it
        // unchanged.
        owner.clickListener.onUpVote(caller, owner.getAnswer(position));
    }

    @Override
    public void onDownVote(View caller, int position) {
        Intrinsics.checkNotNullParameter(caller, "caller");

        owner.clickListener.onDownVote(caller, owner.getAnswer(position));
    }

    @Override
    public void onAccept(View caller, int position) {
        Intrinsics.checkNotNullParameter(caller, "caller");

        owner.clickListener.onAccept(caller, owner.getAnswer(position));
    }

    @Override
    public void onEdit(View caller, int position) {
        Intrinsics.checkNotNullParameter(caller, "caller");

        owner.clickListener.onEdit(caller, owner.getAnswer(position));
    }

    @Override
    public void onDelete(View caller, int position) {
        Intrinsics.checkNotNullParameter(caller, "caller");

        owner.clickListener.onDelete(caller, owner.getAnswer(position));
    }

    @Override
    public void onSignal(View caller, int position) {
        Intrinsics.checkNotNullParameter(caller, "caller");

        owner.clickListener.onSignal(caller, owner.getAnswer(position));
    }
}

/*
 * Relays a clicked row's view and position from a wrong-answer view holder to the adapter's item
 * click listener, fetched anew at each click.
 */
package app.quiz.clicks;

import android.view.View;

public final class ErrorClickForwarder implements WrongAnswerAdapter.ErrorViewHolder.ErrorHolderClickListener {
    public final WrongAnswerAdapter target;

    public ErrorClickForwarder(WrongAnswerAdapter target) {
        this.target = target;
    }

    @Override
    public void onItemClick(View caller, int position) {
        target.getItemClickListener().onItemClick(caller, position);
    }
}

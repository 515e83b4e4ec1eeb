/*
 * Relays a clicked row's view and position from a score view holder to the adapter's item click
 * listener, fetched anew at each click.
 */
package app.quiz.clicks;

import android.view.View;

public final class ScoreClickForwarder implements ScoreAdapter.ScoreViewHolder.ScoreHolderClickListener {
    public final ScoreAdapter target;

    public ScoreClickForwarder(ScoreAdapter target) {
        this.target = target;
    }

    @Override
    public void onItemClick(View caller, int position) {
        target.getItemClickListener().onItemClick(caller, position);
    }
}

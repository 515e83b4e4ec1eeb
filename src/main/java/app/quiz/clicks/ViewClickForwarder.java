package app.quiz.clicks;

import android.view.View;

public final class ViewClickForwarder implements ScoreAdapter.ScoreViewHolder.ScoreHolderClickListener {
    public final ScoreAdapter target;

    public ViewClickForwarder(ScoreAdapter target) {
        this.target = target;
    }

    @Override
    public void onItemClick(View caller, int position) {
        // Reads the adapter's listener at each click, so replacing it later still takes effect.
        target.getItemClickListener().onItemClick(caller, position);
    }
}

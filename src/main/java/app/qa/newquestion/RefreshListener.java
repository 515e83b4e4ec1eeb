package app.qa.newquestion;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final QuestionListFragment fragment;

    /**
     * Constructor for create a new {@link RefreshListener}
     * @param fragment The fragment
     */
    public RefreshListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // A swipe always asks the model to refresh, with no network or login check.
        fragment.getModel().refresh();
    }
}

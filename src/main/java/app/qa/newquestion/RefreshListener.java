package app.qa.newquestion;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.h_2 {

    public final QuestionListFragment fragment;

    /**
     * Constructor for create a new {@link RefreshListener}
     * @param fragment The fragment
     */
    public RefreshListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        QuestionListFragment fragment = this.fragment;
        int i = QuestionListFragment.defaultCode;
        k.l.b.f_2.e(fragment, "this$0");
        // A swipe always asks the model to refresh, with no network or login check.
        fragment.getModel().refresh();
    }
}

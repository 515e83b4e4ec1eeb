package app.qa.newquestion;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.qa.listing.NetworkState;

import com.zalvivik.leconspourbienecrire.R;

import f.q.s;

public final class RefreshStateObserver implements s {

    public final QuestionListFragment fragment;

    /**
     * Constructor for creating a new {@link RefreshStateObserver}
     * @param fragment The fragment
     */
    public RefreshStateObserver(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        Fragment this$0 = this.fragment;
        NetworkState networkState = (NetworkState) obj;
        int i = QuestionListFragment.defaultCode;
        k.l.b.f_2.e(this$0, "this$0");
        // If Q is null the lookup yields null and setRefreshing throws. This observer assumes the
        // view exists.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)
                (this$0.Q == null ? null : this$0.Q.findViewById(R.id.swipeContainer));
        NetworkState.Factory factory = NetworkState.FACTORY;
        NetworkState.Factory factory2 = NetworkState.FACTORY;
        // The spinner shows only for the RUNNING state. Any other state hides it.
        swipeRefreshLayout.setRefreshing(k.l.b.f_2.a(networkState, NetworkState.RUNNING));
    }
}

package app.qa.newquestion;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.qa.listing.NetworkState;

import com.zalvivik.leconspourbienecrire.R;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshStateObserver implements Observer {

    public final QuestionListFragment fragment;

    /**
     * Constructor for creating a new {@link RefreshStateObserver}
     * @param fragment The fragment
     */
    public RefreshStateObserver(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        // If the view is null the lookup yields null and setRefreshing throws. This observer assumes the
        // view exists.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)
                (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.swipeContainer));
        // The spinner shows only for the RUNNING state. Any other state hides it.
        swipeRefreshLayout.setRefreshing(Intrinsics.areEqual(networkState, NetworkState.RUNNING));
    }
}

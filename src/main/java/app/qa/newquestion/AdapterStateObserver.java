package app.qa.newquestion;

import f.q.s;

import app.qa.answers.QuestionListAdapter;
import app.qa.listing.NetworkState;

public final class AdapterStateObserver implements s {

    public final QuestionListAdapter adapter;

    /**
     * Constructor for create a new {@link AdapterStateObserver}
     * @param adapter The adapter
     */
    public AdapterStateObserver(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(Object obj) {
        QuestionListAdapter adapter = this.adapter;
        NetworkState state = (NetworkState) obj;
        int i = QuestionListFragment.defaultCode;
        k.l.b.f_2.e(adapter, "$adapter");
        // Every emitted state, including null, goes straight to the adapter.
        adapter.setNetworkState(state);
    }
}

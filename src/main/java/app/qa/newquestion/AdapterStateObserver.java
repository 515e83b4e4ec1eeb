/*
 * Passes each network state this observer receives on to the question list adapter.
 */
package app.qa.newquestion;

import androidx.lifecycle.Observer;

import app.qa.answers.QuestionListAdapter;
import app.qa.listing.NetworkState;

public final class AdapterStateObserver implements Observer {

    public final QuestionListAdapter adapter;

    /**
     * Constructor for create a new {@link AdapterStateObserver}
     * @param adapter The adapter
     */
    public AdapterStateObserver(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes the observed source only emits NetworkState values; any other value
        // throws ClassCastException.
        NetworkState state = (NetworkState) obj;
        adapter.setNetworkState(state);
    }
}

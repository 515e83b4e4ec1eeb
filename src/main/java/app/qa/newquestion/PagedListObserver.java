package app.qa.newquestion;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.zalvivik.leconspourbienecrire.features.qa.models.Question;

import app.qa.answers.QuestionListAdapter;

public final class PagedListObserver implements Observer {

    public final QuestionListAdapter adapter;

    /**
     * Constructor for create a new {@link PagedListObserver}
     * @param adapter The adapter
     */
    public PagedListObserver(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object obj) {
        // The adapter's differ diffs the new list against the shown one off the main thread.
        adapter.submitList((PagedList<Question>) obj);
    }
}

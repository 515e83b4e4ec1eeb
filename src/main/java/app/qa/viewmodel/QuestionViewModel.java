/*
 * Holds the question list screen's state: a filter name LiveData is mapped through
 * QuestionListingFactory into a Listing, and the paged list, load state and refresh state LiveData
 * follow whichever Listing is current. Setting a different filter rebuilds the whole Listing,
 * while refresh() reuses the current one.
 */
package app.qa.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import app.qa.listing.Listing;
import app.qa.listing.NetworkState;
import app.qa.paging.QuestionPager;

import com.zalvivik.leconspourbienecrire.features.qa.models.Question;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class QuestionViewModel extends ViewModel {
    public final QuestionPager repository;
    public final MutableLiveData<String> filterName;
    /**
     * A new Listing is produced only when filterName emits and repoResult is observed.
     */
    public final LiveData<Listing<Question>> repoResult;
    public final LiveData<PagedList<Question>> pagedList;
    public final LiveData<NetworkState> networkState;
    public final LiveData<NetworkState> refreshState;

    public QuestionViewModel(QuestionPager repository) {
        super();
        this.repository = repository;
        filterName = new MutableLiveData<>();
        repoResult = Transformations.map(filterName, new QuestionListingFactory(this));
        // switchMap moves observers to the new Listing's LiveData on each filter change, dropping
        // the old one.
        pagedList = Transformations.switchMap(repoResult, PagedListMapper.instance);
        networkState = Transformations.switchMap(repoResult, NetworkStateMapper.instance);
        refreshState = Transformations.switchMap(repoResult, RefreshStateMapper.instance);
    }

    public final void refresh() {
        // Before the first filter is set, or while nothing observes repoResult, there is no
        // Listing and refresh does nothing.
        Listing listing = repoResult.getValue();
        if (listing != null) {
            Function0 refresh = listing.refresh;
            if (refresh != null) {
                refresh.invoke();
            }
        }
    }

    /**
     * Sets the filter
     * NOTE: Does nothing when the same filter is entered twice
     */
    public final boolean setFilter(String filter) {
        // Objects.equals also treats two nulls as equal, so setFilter(null) on a fresh model
        // returns false; an unchanged filter never rebuilds the paging setup.
        if (!Objects.equals(filterName.getValue(), filter)) {
            filterName.setValue(filter);
            return true;
        } else {
            return false;
        }
    }
}

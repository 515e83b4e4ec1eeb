/*
 * Builds a fresh Listing of questions for each filter name that QuestionViewModel maps through it.
 * It creates a paging data source factory over the repository's API and network executor, wraps it
 * in a LivePagedListBuilder, and derives the initial-load and later-load states from the factory's
 * current data source. Refresh and retry actions are tied to the same factory, so they act on the
 * data source this Listing shows.
 */
package app.qa.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.qa.listing.Listing;
import app.qa.paging.AfterStateMapper;
import app.qa.paging.InitialStateMapper;
import app.qa.paging.QuestionDataSourceFactory;
import app.qa.paging.QuestionPager;

import unnamed.DataSourceAction;

public final class QuestionListingFactory implements Function {
    public final QuestionViewModel viewModel;

    @Override
    public final Object apply(Object input) {
        String filterName = (String) input;
        QuestionPager repository = viewModel.repository;
        // A new source factory per filter means each filter change starts paging from scratch with
        // its own data sources.
        QuestionDataSourceFactory sourceFactory =
                new QuestionDataSourceFactory(repository.api, filterName, repository.networkExecutor);
        // Pages hold 30 questions; the first load asks for 30 * 2 = 60 so the first screen fills
        // without an immediate second request. Placeholders are off, so the list grows only as
        // pages arrive.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(30 * 2)
                .setPageSize(30)
                .build();
        // network requests get their own executor instead of the IO pool shared with disk access
        LiveData livePagedList = new LivePagedListBuilder(sourceFactory, pagedListConfig)
                .setFetchExecutor(repository.networkExecutor)
                .build();
        // switchMap follows the factory's latest data source, so after an invalidation the states
        // come from the new source, not the old one.
        LiveData refreshState = Transformations.switchMap(sourceFactory.sourceLiveData, InitialStateMapper.INSTANCE);
        LiveData networkState = Transformations.switchMap(sourceFactory.sourceLiveData, AfterStateMapper.INSTANCE);
        // The two actions differ only in their integer code and are stored as the Listing's
        // refresh and retry entries.
        DataSourceAction refresh = new DataSourceAction(0, sourceFactory);
        DataSourceAction retry = new DataSourceAction(1, sourceFactory);
        return new Listing(livePagedList, networkState, refreshState, refresh, retry);
    }

    public QuestionListingFactory(QuestionViewModel viewModel) {
        this.viewModel = viewModel;
    }
}

/*
 * Builds a new QuestionDataSource for the paging library on each create call, passing on the api,
 * filter and executor. It publishes every new source through sourceLiveData, so observers can
 * reach its state LiveData and retry action, as the mappers do.
 */
package app.qa.paging;

import app.network.ApiService;

import com.zalvivik.leconspourbienecrire.features.qa.models.Question;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import java.util.concurrent.Executor;

public final class QuestionDataSourceFactory extends DataSource.Factory<Integer, Question> {

    public final ApiService api;
    public final String filterName;
    public final Executor retryExecutor;

    public final MutableLiveData<QuestionDataSource> sourceLiveData;

    public QuestionDataSourceFactory(ApiService api, String filterName, Executor retryExecutor) {
        super();
        this.api = api;
        this.filterName = filterName;
        this.retryExecutor = retryExecutor;
        sourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<Integer, Question> create() {
        QuestionDataSource source = new QuestionDataSource(api, filterName, retryExecutor);
        // postValue delivers on the main thread later, so observers may see the new source after
        // create has already returned it.
        sourceLiveData.postValue(source);
        return source;
    }
}

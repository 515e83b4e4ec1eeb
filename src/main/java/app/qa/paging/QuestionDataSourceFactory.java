package app.qa.paging;

import app.network.ApiService;

import com.zalvivik.leconspourbienecrire.features.qa.models.Question;

import f.q.r;
import f.t.e_2;

import java.util.concurrent.Executor;

/**
 * Builds a fresh data source each time one is requested, for example after invalidation.
 */
public final class QuestionDataSourceFactory extends e_2.a<Integer, Question> {

    public final ApiService api;
    public final String filterName;
    public final Executor retryExecutor;

    /**
     * Always holds the most recently created source, so observers follow the current one.
     */
    public final r<QuestionDataSource> sourceLiveData;

    public QuestionDataSourceFactory(ApiService api, String filterName, Executor retryExecutor) {
        super();
        this.api = api;
        this.filterName = filterName;
        this.retryExecutor = retryExecutor;
        sourceLiveData = new r<>();
    }

    @Override
    public e_2<Integer, Question> a() {
        QuestionDataSource source = new QuestionDataSource(api, filterName, retryExecutor);
        // Published before returning, so state observers switch to the new source.
        sourceLiveData.j(source);
        return source;
    }
}

/*
 * Loads questions page by page from ApiService for one filter, as a positional paging source.
 * loadInitial fetches the first page synchronously from offset 0, and loadRange fetches later
 * pages asynchronously. Both methods publish progress as NetworkState through LiveData using
 * postValue, so updates may come from any thread. On failure, each stores in retryAction a
 * function that repeats the same load with the same params and callback. On success, each clears
 * it.
 */
package app.qa.paging;

import app.network.ApiService;
import app.qa.listing.NetworkState;

import com.zalvivik.leconspourbienecrire.features.qa.models.Question;
import com.zalvivik.leconspourbienecrire.features.qa.models.QuestionsList;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PositionalDataSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class QuestionDataSource extends PositionalDataSource<Question> {

    public final ApiService api;
    public final String filterName;
    public final Executor retryExecutor;

    /**
     * Tracks only the first page's load; InitialStateMapper reads this field.
     */
    public final MutableLiveData<NetworkState> initialState;
    /**
     * Null after a success; after a failure it holds the load to repeat, with its original params
     * and callback.
     */
    public Function0<? extends Object> retryAction;
    /**
     * Tracks every load, initial and later, so it also turns FAILED when the first page fails.
     */
    public final MutableLiveData<NetworkState> afterState;

    public QuestionDataSource(ApiService api, String filterName, Executor retryExecutor) {
        super();
        this.api = api;
        this.filterName = filterName;
        this.retryExecutor = retryExecutor;
        initialState = new MutableLiveData<>();
        afterState = new MutableLiveData<>();
    }

    @Override
    public void loadInitial(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback<Question> callback) {
        // Asks for offset 0 and the size the paging library requested for the first load.
        Call<QuestionsList> call = api.getQuestions(filterName, 0, params.requestedLoadSize);

        // Both states go RUNNING before the request, so observers of either channel see progress
        // for the first page.
        initialState.postValue(NetworkState.RUNNING);
        afterState.postValue(NetworkState.RUNNING);

        try {
            // The request runs synchronously here, so this blocks the calling thread. A non-success
            // HTTP status fails like a lost connection, with a retry.
            Response<QuestionsList> response = call.execute();
            if (!response.isSuccessful()) throw new IOException("error code: " + response.code());
            QuestionsList body = response.body();
            // Clears any retry left by an earlier failure before success is reported.
            retryAction = null;
            initialState.postValue(NetworkState.SUCCESS);
            afterState.postValue(NetworkState.SUCCESS);

            List<Question> list = CollectionsKt.toList(body.getQuestions());
            // Worked example with requestedLoadSize 20: a totalSize of 50 is kept; a totalSize of
            // 5 with 3 items becomes 3; a totalSize of 5 with 5 items stays 5.
            int totalSize = body.getTotalSize();
            // a reported total below the requested size that differs from the received list is replaced by the list size
            callback.onResult(list, 0, totalSize < params.requestedLoadSize && totalSize != list.size() ? list.size() : totalSize);
        } catch (IOException ex) {
            // The retry reruns loadInitial with the same params and callback, so the callback only
            // receives a result once some attempt succeeds.
            retryAction = () -> {
                loadInitial(params, callback);
                return Unit.INSTANCE;
            };

            String message = ex.getMessage();
            // A null exception message is replaced by fixed text, so the failed state always
            // carries a message.
            NetworkState error = NetworkState.FACTORY.failed(message == null ? "unknown error" : message);
            // Both channels report the failure because no page has loaded yet.
            initialState.postValue(error);
            afterState.postValue(error);
        }
    }

    @Override
    public void loadRange(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback<Question> callback) {

        // Later pages report through afterState; initialState keeps the first load's value.
        afterState.postValue(NetworkState.RUNNING);

        // Asynchronous request: startPosition is the offset and loadSize the count.
        api.getQuestions(filterName, params.startPosition, params.loadSize).enqueue(new Callback<QuestionsList>() {
            @Override
            public void onFailure(Call<QuestionsList> call, Throwable t) {
                // A failure with no HTTP response stores a retry of this same range.
                retryAction = new RangeRetryAction(QuestionDataSource.this, params, callback);
                String message = t.getMessage();
                NetworkState error = NetworkState.FACTORY.failed(message == null ? "unknown err" : message);
                afterState.postValue(error);
            }

            @Override
            public void onResponse(Call<QuestionsList> call, Response<QuestionsList> response) {
                // Only a successful HTTP status passes; any other code counts as a failure, with
                // the code in the message and no data delivered.
                if (response.isSuccessful()) {
                    QuestionsList body = response.body();
                    retryAction = null;
                    // The range result holds only the items; their position comes from
                    // params.startPosition.
                    callback.onResult(CollectionsKt.toList(body.getQuestions()));
                    afterState.postValue(NetworkState.SUCCESS);
                } else {
                    // An HTTP error stores a retry of the same range, just as the transport
                    // failure path does.
                    retryAction = new AfterRetryAction(QuestionDataSource.this, params, callback);
                    NetworkState error = NetworkState.FACTORY.failed("error code: " + response.code());
                    afterState.postValue(error);
                }
            }
        });
    }
}

package app.qa.paging;

import app.network.ApiService;
import app.qa.listing.NetworkState;

import com.zalvivik.leconspourbienecrire.features.qa.models.Question;
import com.zalvivik.leconspourbienecrire.features.qa.models.QuestionsList;

import f.q.r;
import f.t.m_2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import o.z;

/**
 * Loads questions for one filter, publishing load progress through two state holders.
 */
public final class QuestionDataSource extends m_2<Question> {

    public final ApiService api;
    public final String filterName;
    public final Executor retryExecutor;

    public final r<NetworkState> initialState;
    /**
     * Set on failure to a function that repeats the failed load; reset to null after success.
     */
    public Function0<? extends Object> retryAction;
    public final r<NetworkState> afterState;

    public QuestionDataSource(ApiService api, String filterName, Executor retryExecutor) {
        super();
        this.api = api;
        this.filterName = filterName;
        this.retryExecutor = retryExecutor;
        initialState = new r<>();
        afterState = new r<>();
    }

    @Override
    public void g(m_2.d_2 params, m_2.b<Question> callback) {
        // The first page always starts at offset 0, with the requested size as the count.
        o.d_2<QuestionsList> call = api.getQuestions(filterName, 0, params.a);

        initialState.j(NetworkState.RUNNING);
        afterState.j(NetworkState.RUNNING);

        try {
            // The request runs synchronously here, so this blocks the calling thread.
            QuestionsList body = call.d().b;
            retryAction = null;
            initialState.j(NetworkState.SUCCESS);
            afterState.j(NetworkState.SUCCESS);

            // Copies the received questions into a list before passing them on.
            List list = k.h.e_2.m(body.getQuestions());
            int totalSize = body.getTotalSize();
            // a reported total below the requested size that differs from the received list is replaced by the list size
            callback.a(list, 0, totalSize < params.a && totalSize != list.size() ? list.size() : totalSize);
        } catch (IOException ex) {
            // Keeps the same params and callback so a retry repeats this exact initial load.
            retryAction = () -> {
                g(params, callback);
                return Unit.INSTANCE;
            };

            String message = ex.getMessage();
            // A null exception message becomes "unknown error", so the state always carries text.
            NetworkState error = NetworkState.FACTORY.failed(message == null ? "unknown error" : message);
            initialState.j(error);
            afterState.j(error);
        }
    }

    @Override
    public void h(m_2.g_2 params, m_2.e_2<Question> callback) {

        // Only initialState is updated for this load; afterState keeps its last value.
        initialState.j(NetworkState.RUNNING);

        // Asynchronous request: params.a is the start offset and params.b the count.
        api.getQuestions(filterName, params.a, params.b).M(new o.f_2<QuestionsList>() {
            @Override
            public void b(o.d_2<QuestionsList> call, Throwable t) {
                retryAction = new InitialRetryAction(QuestionDataSource.this, params, callback);
                String message = t.getMessage();
                // A null throwable message is reported as "unknown err".
                NetworkState error = NetworkState.FACTORY.failed(message == null ? "unknown err" : message);
                initialState.j(error);
            }

            @Override
            public void a(o.d_2<QuestionsList> call, z<QuestionsList> response) {
                // A non-success HTTP status still counts as a failure and stores a retry.
                if (response.a()) {
                    QuestionsList body = response.b;
                    retryAction = null;
                    callback.a(k.h.e_2.m(body.getQuestions()));
                    initialState.j(NetworkState.SUCCESS);
                } else {
                    retryAction = new AfterRetryAction(QuestionDataSource.this, params, callback);
                    // The message carries the HTTP status code from the raw response.
                    NetworkState error = NetworkState.FACTORY.failed("error code: " + response.a.m);
                    initialState.j(error);
                }
            }
        });
    }
}

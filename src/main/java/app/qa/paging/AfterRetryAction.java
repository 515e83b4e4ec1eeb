/*
 * Wraps one range load as a no-argument Kotlin function: invoke calls loadRange again on the
 * stored source with the same params and callback, then returns Unit. QuestionDataSource stores it
 * in retryAction when a range request gets a non-success HTTP code.
 */
package app.qa.paging;

import com.zalvivik.leconspourbienecrire.features.qa.models.Question;

import androidx.paging.PositionalDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AfterRetryAction extends Lambda implements Function0 {
    public final QuestionDataSource source;
    public final PositionalDataSource.LoadRangeParams param;
    public final PositionalDataSource.LoadRangeCallback<Question> callback;

    @Override
    public Object invoke() {
        source.loadRange(param, callback);
        return Unit.INSTANCE;
    }

    public AfterRetryAction(QuestionDataSource source, PositionalDataSource.LoadRangeParams param, PositionalDataSource.LoadRangeCallback<Question> callback) {
        // Arity 0 tells the Kotlin Lambda base class that this function takes no arguments.
        super(0);
        this.source = source;
        this.param = param;
        this.callback = callback;
    }
}

package unnamed;

import app.qa.paging.QuestionDataSource;
import app.qa.paging.QuestionDataSourceFactory;
import app.qa.paging.RetryRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The refresh (kind 0) and retry (kind 1) actions of a question listing, acting on the factory's
 * current data source: refresh invalidates it, so paging builds a new one and reloads from the
 * start; retry runs the source's pending retry action once, on the source's retry executor.
 */
public final class DataSourceAction implements Function0<Unit> {
    public final int kind;
    public final QuestionDataSourceFactory factory;

    public DataSourceAction(int kind, QuestionDataSourceFactory factory) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public Unit invoke() {
        QuestionDataSource source = factory.sourceLiveData.getValue();
        if (source != null) {
            if (kind == 0) {
                source.invalidate();
            } else {
                Function0<?> retry = source.retryAction;
                source.retryAction = null;
                if (retry != null) {
                    source.retryExecutor.execute(new RetryRunnable(retry));
                }
            }
        }
        return Unit.INSTANCE;
    }
}

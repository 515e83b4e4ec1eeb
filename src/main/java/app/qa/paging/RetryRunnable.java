/*
 * Adapts a no-argument Kotlin function to Runnable so an Executor can run it; run invokes the
 * function and drops its result.
 */
package app.qa.paging;

import kotlin.jvm.functions.Function0;

public final class RetryRunnable implements Runnable {
    public final Function0 action;

    public RetryRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.invoke();
    }
}

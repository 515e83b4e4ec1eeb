/*
 * Sends a retry button click to the callback held by the RetryViewHolder it was built with.
 */
package app.ui.retry;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final RetryViewHolder holder;

    @Override
    public final void onClick(View view) {
        this.holder.retryCallback.invoke();
    }

    public RetryClickListener(RetryViewHolder retryViewHolder) {
        this.holder = retryViewHolder;
    }
}

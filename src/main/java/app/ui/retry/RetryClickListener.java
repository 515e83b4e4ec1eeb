package app.ui.retry;

import android.view.View;

import k.l.b.f_2;

public final class RetryClickListener implements View.OnClickListener {
    public final RetryViewHolder holder;

    @Override
    public final void onClick(View view) {
        RetryViewHolder retryViewHolder = this.holder;
        f_2.e(retryViewHolder, "this$0");
        retryViewHolder.retryCallback.a();
    }

    public RetryClickListener(RetryViewHolder retryViewHolder) {
        this.holder = retryViewHolder;
    }
}

/*
 * A RecyclerView row with a progress bar, an error message and a retry button. The constructor
 * finds the three views by id and wires the button, so a tap calls the given retry callback
 * through RetryClickListener.
 */
package app.ui.retry;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivik.leconspourbienecrire.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryViewHolder extends RecyclerView.ViewHolder {
    public final Function0<Unit> retryCallback;
    public final TextView errorMessage;
    public final ProgressBar progressBar;
    public final Button retryButton;

    public RetryViewHolder(View view, Function0<Unit> retryCallback) {
        super(view);
        this.retryCallback = retryCallback;
        // The row layout must contain progress_bar, retry_button and error_msg; without
        // retry_button, the setOnClickListener call below throws a NullPointerException.
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.retryButton = view.findViewById(R.id.retry_button);
        this.errorMessage = view.findViewById(R.id.error_msg);
        this.retryButton.setOnClickListener(new RetryClickListener(this));
    }
}

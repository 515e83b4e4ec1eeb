/*
 * Feeds a paged list of questions into a RecyclerView. While a load is running or has failed, it
 * adds one status row after the last question. That row exists only when networkState is non-null
 * and not SUCCESS. getItemCount(), getItemViewType() and setNetworkState() all use hasExtraRow()
 * so they agree on it. Question rows show title, votes, answer count and views. The status row
 * shows progress, a retry control and an error message. Callers change the status through
 * setNetworkState(), which sends the matching insert, remove or change notification.
 */
package app.qa.answers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.qa.models.Question;

import app.data.ColorResolver;
import app.di.App;
import app.di.AppComponent;
import app.qa.adapter.QuestionViewHolder;
import app.qa.listing.NetworkState;
import app.qa.listing.Status;
import app.ui.retry.RetryViewHolder;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for the list of questions.
 */
public final class QuestionListAdapter
        extends androidx.paging.PagedListAdapter<Question, RecyclerView.ViewHolder> {
    /**
     * Null and SUCCESS both mean no status row. Set this through setNetworkState(), because
     * writing the public field directly skips the list notifications.
     */
    public NetworkState networkState;
    /**
     * Handed unchanged to each RetryViewHolder that onCreateViewHolder() creates for the status
     * row.
     */
    public final Function0<Unit> retryCallback;

    /**
     * Main constructor
     * @param context Context
     * @param retryCallback retry function
     */
    public QuestionListAdapter(
            Context context,
            Function0<Unit> retryCallback
    ) {
        // Question.DIFF_CALLBACK lets the paging base class compare old and new pages to find
        // which items changed.
        super(Question.DIFF_CALLBACK);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(retryCallback, "retryCallback");

        this.retryCallback = retryCallback;

        // requireNonNull makes construction fail with a NullPointerException when App.component
        // has not been set yet.
        AppComponent appComponent = Objects.requireNonNull(App.component);
        ColorResolver colorResolver = appComponent.colorResolver();
    }

    @Override
    public int getItemCount() {
        // Adds one for the status row. For example, 20 loaded questions while a load is running
        // gives 21.
        return super.getItemCount() + (hasExtraRow() ? 1 : 0);
    }


    @Override
    public int getItemViewType(int position) {
        // The status row is always the last position. View types are the layout ids themselves,
        // which is what onCreateViewHolder() switches on.
        if (hasExtraRow() && position == getItemCount() - 1) {
            return R.layout.network_state_item;
        } else {
            return R.layout.q_row_view;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        switch (getItemViewType(position)) {
            case R.layout.q_row_view:
                QuestionViewHolder viewHolder = (QuestionViewHolder) holder;

                // On a paged list, getItem() also tells the list which position is in use, which
                // can trigger loading of nearby pages.
                Question question = getItem(position);
                viewHolder.question = question;
                viewHolder.title.setText(question.getTitle());
                viewHolder.votes.setText(String.valueOf(question.getVotes()));
                viewHolder.answers.setText(String.valueOf(question.getResponsesCount()));
                final int whiteColor = viewHolder.getResourcesCompat().getColor(R.color.white);

                final int greenColor = viewHolder.getResourcesCompat().getColor(R.color.qa_green_oval);
                // Answer badge colours work as follows. No answers gives white text on red.
                // Answers with none validated gives green text on grey. A validated answer gives
                // white text on green, overriding the green text set just above.
                if (question.getResponsesCount() > 0) {
                    viewHolder.answers.setTextColor(greenColor);

                    // -1 is the value this code treats as no validated answer.
                    if (question.getValidatedAnswer() != -1) {
                        viewHolder.answers.setTextColor(whiteColor);
                        viewHolder.applyBackground(viewHolder.answers, R.drawable.shape_oval_background_green_qa);
                    } else {
                        viewHolder.applyBackground(viewHolder.answers, R.drawable.shape_oval_background_grey);
                    }
                } else {
                    viewHolder.applyBackground(viewHolder.answers, R.drawable.shape_oval_background_red);
                    viewHolder.answers.setTextColor(whiteColor);
                }

                viewHolder.views.setText(String.valueOf(question.getVues()));
                // Singular is used for 0 and 1 and plural only above 1, giving "0 vote", "1 vote"
                // and "2 votes".
                viewHolder.votesLabel.setText(question.getVotes() > 1 ? "votes" : "vote");
                viewHolder.viewsLabel.setText(question.getVues() > 1 ? "vues" : "vue");
                break;
            case R.layout.network_state_item:
                RetryViewHolder retryViewHolder = (RetryViewHolder) holder;
                NetworkState state = this.networkState;
                // Progress shows only while RUNNING and retry only after FAILED. The message shows
                // whenever msg is non-null, whatever the status. A null state hides all three.
                retryViewHolder.progressBar.setVisibility(
                        (state == null ? null : state.status) == Status.RUNNING ? View.VISIBLE : View.GONE);
                retryViewHolder.retryButton.setVisibility(
                        (state == null ? null : state.status) == Status.FAILED ? View.VISIBLE : View.GONE);
                retryViewHolder.errorMessage.setVisibility(
                        (state == null ? null : state.msg) != null ? View.VISIBLE : View.GONE);
                retryViewHolder.errorMessage.setText(state != null ? state.msg : null);
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");

        // A non-empty payloads list means a partial update: only the holder's question reference
        // is refreshed and the visible text stays as it was. The cast assumes such payloads only
        // reach question rows. With no payloads, the full bind runs.
        if (!payloads.isEmpty()) {
            Question question = getItem(position);

            ((QuestionViewHolder) holder).question = question;
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        switch (viewType) {
            case R.layout.q_row_view: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.q_row_view, parent, false);
                return new QuestionViewHolder(view);
            }
            case R.layout.network_state_item: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_state_item, parent, false);
                return new RetryViewHolder(view, retryCallback);
            }
            default:
                // Only the two layout ids returned by getItemViewType() are valid view types.
                throw new IllegalArgumentException("unknown view type "+viewType);
        }
    }

    public final boolean hasExtraRow() {
        // areEqual uses equals(), so any state equal to NetworkState.SUCCESS counts as no row, not
        // only that exact instance.
        return networkState != null && !Intrinsics.areEqual(networkState, NetworkState.SUCCESS);
    }

    public final void setNetworkState(NetworkState newNetworkState) {
        // The old state and the old row flag are captured before the field changes, because
        // hasExtraRow() reads the field.
        NetworkState previousState = this.networkState;
        boolean hadExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean hasExtraRow = hasExtraRow();

        // A row that appears or disappears needs an insert or a remove. A row that stays but whose
        // state changed needs only a rebind. An unchanged state sends nothing.
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // The status row sits at index super.getItemCount(), right after the questions. With 20
                // questions, that is position 20.
                notifyItemRemoved(super.getItemCount());
            } else {
                notifyItemInserted(super.getItemCount());
            }
        } else if (hasExtraRow && !Intrinsics.areEqual(previousState, newNetworkState)) {
            // With the row present, getItemCount() - 1 equals super.getItemCount(), the status
            // row's index.
            notifyItemChanged(getItemCount() - 1);
        }
    }
}

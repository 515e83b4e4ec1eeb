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
import app.di.AppComponent2;
import app.qa.adapter.QuestionViewHolder;
import app.qa.listing.NetworkState;
import app.qa.listing.Status2;
import app.ui.retry.RetryViewHolder;

import java.util.List;
import java.util.Objects;

import k.l.b.f_2;

/**
 * Adapter for the list of questions.
 */
public final class QuestionListAdapter
        extends f.t.i_2<Question, RecyclerView.a0> {
    /**
     * A null state or SUCCESS means no status row. Any other state adds one row after the
     * questions.
     */
    public NetworkState networkState;
    public final k.l.a.a<k.g_2> retryCallback;

    /**
     * Main constructor
     * @param context Context
     * @param retryCallback retry function
     */
    public QuestionListAdapter(
            Context context,
            k.l.a.a<k.g_2> retryCallback
    ) {
        super(Question.DIFF_CALLBACK);

        f_2.e(context, "context");
        f_2.e(retryCallback, "retryCallback");

        this.retryCallback = retryCallback;

        AppComponent appComponent = Objects.requireNonNull(App.appComponent);
        ColorResolver colorResolver = ((AppComponent2) appComponent).colorResolverProvider.get();
    }

    @Override
    public int a() {
        // The count is the loaded items plus one when the status row is shown. For example, 20
        // questions while loading gives 21.
        return super.a() + (hasExtraRow() ? 1 : 0);
    }


    @Override
    public int c(int position) {
        // The status row is always the last position. View types are the layout ids themselves,
        // which is what f() switches on.
        if (hasExtraRow() && position == a() - 1) {
            return R.layout.network_state_item;
        } else {
            return R.layout.q_row_view;
        }
    }

    @Override
    public void d(RecyclerView.a0 holder, int position) {
        f_2.e(holder, "holder");

        switch (c(position)) {
            case R.layout.q_row_view:
                QuestionViewHolder viewHolder = (QuestionViewHolder) holder;

                Question question = g(position);
                viewHolder.question = question;
                viewHolder.title.setText(question.getTitle());
                viewHolder.votes.setText(String.valueOf(question.getVotes()));
                viewHolder.answers.setText(String.valueOf(question.getResponsesCount()));
                final int whiteColor = viewHolder.getResourcesCompat().getColor(R.color.white);

                final int greenColor = viewHolder.getResourcesCompat().getColor(R.color.qa_green_oval);
                if (question.getResponsesCount() > 0) {
                    viewHolder.answers.setTextColor(greenColor);

                    // A validated answer of -1 means none. Answered but unvalidated questions get
                    // a grey oval, validated ones a green oval with white text, and unanswered
                    // ones a red oval.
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
                // Singular is used for 0 and 1, so 0 shows "vote" and 2 shows "votes".
                viewHolder.votesLabel.setText(question.getVotes() > 1 ? "votes" : "vote");
                viewHolder.viewsLabel.setText(question.getVues() > 1 ? "vues" : "vue");
                break;
            case R.layout.network_state_item:
                RetryViewHolder retryViewHolder = (RetryViewHolder) holder;
                // With a null state, every part of the status row is hidden and the message is
                // cleared.
                NetworkState state = this.networkState;
                retryViewHolder.progressBar.setVisibility(
                        (state == null ? null : state.status) == Status2.RUNNING ? View.VISIBLE : View.GONE);
                retryViewHolder.retryButton.setVisibility(
                        (state == null ? null : state.status) == Status2.FAILED ? View.VISIBLE : View.GONE);
                retryViewHolder.errorMessage.setVisibility(
                        (state == null ? null : state.message) != null ? View.VISIBLE : View.GONE);
                retryViewHolder.errorMessage.setText(state != null ? state.message : null);
                break;
        }
    }

    @Override
    public void e(RecyclerView.a0 holder, int position, List<Object> payloads) {
        f_2.e(holder, "holder");
        f_2.e(payloads, "payloads");

        // With payloads, only the bound question is swapped and the texts are left as they are. An
        // empty list falls back to a full bind.
        if (!payloads.isEmpty()) {
            Question question = g(position);

            ((QuestionViewHolder) holder).question = question;
        } else {
            d(holder, position);
        }
    }

    @Override
    public RecyclerView.a0 f(ViewGroup parent, int viewType) {
        f_2.e(parent, "parent");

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
                // Only the two layout ids returned by c() are valid view types.
                throw new IllegalArgumentException("unknown view type "+viewType);
        }
    }

    public final boolean hasExtraRow() {
        // True for a non-null state other than SUCCESS, which covers both running and failed.
        return networkState != null && !f_2.a(networkState, NetworkState.SUCCESS);
    }

    public final void setNetworkState(NetworkState newNetworkState) {
        NetworkState previousState = this.networkState;
        // The row presence is read before and after the swap so that only the actual change is
        // reported.
        boolean hadExtraRow = hasExtraRow();
        this.networkState = newNetworkState;
        boolean hasExtraRow = hasExtraRow();

        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // The status row sits at index super.a(), right after the questions. With 20
                // questions, that is position 20.
                a_4.f(super.a(), 1);
            } else {
                a_4.e(super.a(), 1);
            }
        } else if (hasExtraRow && !f_2.a(previousState, newNetworkState)) {
            // The row stays but its state differs, so only that last position is refreshed.
            a_4.d(a() - 1, 1, null);
        }
    }
}

package app.qa.newquestion;

import app.qa.listing.Listing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Invokes the retry callback of the current listing, if any.
 */
public final class ListingRetryFunction extends Lambda<Unit> implements Function0<Unit> {

    public final QuestionListFragment fragment;

    /**
     * Constructor for create a new {@link ListingRetryFunction}
     * @param fragment The fragment
     */
    public ListingRetryFunction(QuestionListFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        // Nothing happens when no listing is loaded or the listing has no retry callback. The
        // return value is always the same constant.
        Listing listing = fragment.getModel().repoResult.getValue();
        if (listing != null) {
            Function0<Unit> retry = listing.retry;
            if (retry != null) {
                retry.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}

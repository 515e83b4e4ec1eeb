package app.qa.newquestion;

import app.qa.listing.Listing;

/**
 * Invokes the retry callback of the current listing, if any.
 */
public final class ClearCallbackFunction extends k.l.b.g_2 implements k.l.a.a {

    public final QuestionListFragment fragment;

    /**
     * Constructor for create a new {@link ClearCallbackFunction}
     * @param fragment The fragment
     */
    public ClearCallbackFunction(QuestionListFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object a() {
        // Nothing happens when no listing is loaded or the listing has no retry callback. The
        // return value is always the same constant.
        Listing listing = fragment.getModel().listingLiveData.d();
        if (listing != null) {
            k.l.a.a retry = listing.retry;
            if (retry != null) {
                retry.a();
            }
        }
        return k.g_2.a;
    }
}

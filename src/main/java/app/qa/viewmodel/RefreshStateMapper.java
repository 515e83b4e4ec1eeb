/*
 * Stateless mapper used with Transformations.switchMap that picks the refreshState LiveData out of
 * a Listing.
 */
package app.qa.viewmodel;

import androidx.arch.core.util.Function;

import app.qa.listing.Listing;

public final class RefreshStateMapper implements Function {
    public static final RefreshStateMapper instance = new RefreshStateMapper();

    @Override
    public final Object apply(Object listing) {
        return ((Listing) listing).refreshState;
    }
}

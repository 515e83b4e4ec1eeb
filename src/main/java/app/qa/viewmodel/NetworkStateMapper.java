/*
 * Stateless mapper used with Transformations.switchMap that picks the networkState LiveData out of
 * a Listing.
 */
package app.qa.viewmodel;

import androidx.arch.core.util.Function;

import app.qa.listing.Listing;

public final class NetworkStateMapper implements Function {
    public static final NetworkStateMapper instance = new NetworkStateMapper();

    @Override
    public final Object apply(Object listing) {
        return ((Listing) listing).networkState;
    }
}

/*
 * Stateless mapper used with Transformations.switchMap that picks the pagedList LiveData out of a
 * Listing.
 */
package app.qa.viewmodel;

import androidx.arch.core.util.Function;

import app.qa.listing.Listing;

public final class PagedListMapper implements Function {
    public static final PagedListMapper instance = new PagedListMapper();

    @Override
    public final Object apply(Object listing) {
        return ((Listing) listing).pagedList;
    }
}

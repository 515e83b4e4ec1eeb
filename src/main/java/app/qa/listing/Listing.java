/*
 * Bundles what a paged list screen observes and triggers: a LiveData of loaded pages, two LiveData
 * network states, and two no-argument actions for refresh and retry. It is an immutable value
 * holder. equals, hashCode and toString all combine the five fields in declaration order, so two
 * listings are equal only when every field is equal.
 */
package app.qa.listing;

import androidx.lifecycle.LiveData;

import androidx.paging.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * @param <T> type of data
 */
public final class Listing<T> {

    /**
     * Pages are delivered to observers as they load; the list itself comes from whatever built
     * this Listing.
     */
    public final LiveData<PagedList<T>> pagedList;

    public final LiveData<NetworkState> networkState;

    public final LiveData<NetworkState> refreshState;

    /**
     * Called with no arguments; the Unit return carries no result, only the side effect.
     */
    public final Function0<Unit> refresh;

    public final Function0<Unit> retry;

    public Listing(LiveData<PagedList<T>> pagedList, LiveData<NetworkState> networkState,
            LiveData<NetworkState> refreshState, Function0<Unit> refresh, Function0<Unit> retry) {
        this.pagedList = pagedList;
        this.networkState = networkState;
        this.refreshState = refreshState;
        this.refresh = refresh;
        this.retry = retry;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Listing)) {
            return false;
        }
        Listing<?> other = (Listing<?>) o;
        // Intrinsics.areEqual compares with equals and treats two nulls as equal, so a null field
        // doesn't throw in this comparison.
        return Intrinsics.areEqual(pagedList, other.pagedList)
                && Intrinsics.areEqual(networkState, other.networkState)
                && Intrinsics.areEqual(refreshState, other.refreshState)
                && Intrinsics.areEqual(refresh, other.refresh)
                && Intrinsics.areEqual(retry, other.retry);
    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual 31 multiplier in the same order as equals, so equal
        // listings produce equal hashes.
        int result = pagedList.hashCode();
        result = result * 31 + networkState.hashCode();
        result = result * 31 + refreshState.hashCode();
        result = result * 31 + refresh.hashCode();
        return result * 31 + retry.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("Listing(pagedList=").append(pagedList).append(", networkState=").append(networkState)
                .append(", refreshState=").append(refreshState).append(", refresh=").append(refresh)
                .append(", retry=").append(retry).append(')').toString();
    }
}

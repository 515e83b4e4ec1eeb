/*
 * Immutable status-plus-message value describing one load. Two shared constants cover running and
 * success with no message, and failures are built through FACTORY.failed with a message. Because
 * the constructor is private, these are the only ways to obtain an instance.
 */
package app.qa.listing;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkState {

    public static final Factory FACTORY = new Factory();

    public static final NetworkState SUCCESS = new NetworkState(Status.SUCCESS, null);
    public static final NetworkState RUNNING = new NetworkState(Status.RUNNING, null);

    public final Status status;
    public final String msg;

    private NetworkState(Status status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkState)) {
            return false;
        }
        NetworkState other = (NetworkState) o;
        // Compares by status and message, so two failures built separately from the same text are
        // equal.
        return status == other.status && Intrinsics.areEqual(msg, other.msg);
    }

    @Override
    public int hashCode() {
        // A null msg adds 0, as it does for SUCCESS and RUNNING.
        return status.hashCode() * 31 + (msg == null ? 0 : msg.hashCode());
    }

    @Override
    public String toString() {
        return new StringBuilder("NetworkState(status=").append(status).append(", msg=").append(msg).append(')')
                .toString();
    }

    public static final class Factory {
        public final NetworkState failed(String msg) {
            return new NetworkState(Status.FAILED, msg);
        }
    }
}

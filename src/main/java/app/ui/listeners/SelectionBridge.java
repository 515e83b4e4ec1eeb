package app.ui.listeners;

import android.view.View;

import k.l.b.f_2;

/**
 * Relays holder selection events to the adapter's listener unchanged, keeping the view and
 * position as given.
 */
public final class SelectionBridge implements ListAdapter.ViewHolder.ViewHolderCallback {
    public final ListAdapter adapter;

    public SelectionBridge(ListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override
    public void onSelect(View v, int position) {
        f_2.e(v, "caller");
        // The adapter's listener is read on every event, so replacing it takes effect for later
        // clicks.
        this.adapter.listener.onSelect(v, position);
    }

    @Override
    public void onDeselect(View v, int position) {
        f_2.e(v, "caller");
        this.adapter.listener.onDeselect(v, position);
    }
}

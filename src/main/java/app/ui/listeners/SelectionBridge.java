/*
 * Adapts the view-holder callback to the adapter's item click listener: a select becomes
 * onItemClick and a deselect becomes onItemLongClick, with view and position passed unchanged.
 */
package app.ui.listeners;

import android.view.View;

public final class SelectionBridge implements ListAdapter.ViewHolder.ViewHolderCallback {
    public final ListAdapter adapter;

    public SelectionBridge(ListAdapter listAdapter) {
        this.adapter = listAdapter;
    }

    @Override
    public void onSelect(View v, int position) {
        // The listener is fetched on each call, so one set after the bridge is built is the one
        // used.
        this.adapter.getOnItemClickListener().onItemClick(v, position);
    }

    @Override
    public void onDeselect(View v, int position) {
        this.adapter.getOnItemClickListener().onItemLongClick(v, position);
    }
}

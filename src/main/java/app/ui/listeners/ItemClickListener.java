/*
 * Forwards a click on a list row to the holder's callback as a select, with the holder's current
 * adapter position.
 */
package app.ui.listeners;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ListAdapter.ViewHolder owner;
    public final View view;

    public ItemClickListener(ListAdapter.ViewHolder holder, View itemView) {
        this.owner = holder;
        this.view = itemView;
    }

    @Override
    public final void onClick(View clicked) {
        // The row view stored at construction is passed on, not the clicked view.
        owner.getCallback().onSelect(view, owner.getAdapterPosition());
    }
}

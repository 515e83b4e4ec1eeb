/*
 * On click, reports a chosen practice length of 750 through the owning fragment's callback, which
 * must already be set.
 */
package app.practice.clicks;

import android.view.View;

public final class Length750ClickListener implements View.OnClickListener {
    public final PracticeLengthFragment owner;

    @Override
    public final void onClick(View view) {
        owner.mCallback.onSizeSelected(750);
    }

    public Length750ClickListener(PracticeLengthFragment owner) {
        this.owner = owner;
    }

}

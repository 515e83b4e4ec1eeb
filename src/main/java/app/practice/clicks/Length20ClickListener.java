/*
 * On click, reports a chosen practice length of 20 through the owning fragment's callback, which
 * must already be set.
 */
package app.practice.clicks;

import android.view.View;

public final class Length20ClickListener implements View.OnClickListener {
    public final PracticeLengthFragment owner;

    @Override
    public final void onClick(View view) {
        owner.mCallback.onSizeSelected(20);
    }

    public Length20ClickListener(PracticeLengthFragment owner) {
        this.owner = owner;
    }

}

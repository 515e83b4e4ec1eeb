/*
 * On click, reports a chosen practice length of 50 through the owning fragment's callback, which
 * must already be set.
 */
package app.practice.clicks;

import android.view.View;

public final class Length50ClickListener implements View.OnClickListener {
    public final PracticeLengthFragment owner;

    @Override
    public final void onClick(View view) {
       owner.mCallback.onSizeSelected(50);
    }

    public Length50ClickListener(PracticeLengthFragment owner) {
        this.owner = owner;
    }

}

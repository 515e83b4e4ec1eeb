/*
 * On click, reports a chosen practice length of 100 through the owning fragment's callback, which
 * must already be set.
 */
package app.practice.clicks;

import android.view.View;

public final class Length100ClickListener implements View.OnClickListener {
    public final PracticeLengthFragment owner;

    @Override
    public final void onClick(View view) {
       owner.mCallback.onSizeSelected(100);
    }

    public Length100ClickListener(PracticeLengthFragment owner) {
        this.owner = owner;
    }

}

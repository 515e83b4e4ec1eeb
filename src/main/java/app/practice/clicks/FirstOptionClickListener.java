/*
 * Forwards any click on its view to the owning practice fragment as the answer "a".
 */
package app.practice.clicks;

import android.view.View;

public final class FirstOptionClickListener implements View.OnClickListener {
    public final PracticeFragment owner;

    @Override
    public final void onClick(View view) {
        owner.handleAnswer("a");
    }

    public FirstOptionClickListener(PracticeFragment owner) {
        this.owner = owner;
    }
}

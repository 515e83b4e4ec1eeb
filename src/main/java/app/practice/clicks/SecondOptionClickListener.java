/*
 * Forwards any click on its view to the owning practice fragment as the answer "b".
 */
package app.practice.clicks;

import android.view.View;

public final class SecondOptionClickListener implements View.OnClickListener {
    public final PracticeFragment owner;

    @Override
    public final void onClick(View view) {
        owner.handleAnswer("b");
    }

    public SecondOptionClickListener(PracticeFragment owner) {
        this.owner = owner;
    }

}

package app.practice.clicks;

import android.view.View;

public final class SecondOptionClickListener implements View.OnClickListener {
    public final PracticeQuizFragment owner;

    @Override
    public final void onClick(View view) {
        // Reports the second option as the answer "b".
        owner.handleAnswer("b");
    }

    public SecondOptionClickListener(PracticeQuizFragment owner) {
        this.owner = owner;
    }

}

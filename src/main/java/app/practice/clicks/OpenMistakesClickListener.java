package app.practice.clicks;

import android.os.Bundle;
import android.view.View;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.R;

import f.n.b.b0;

public final class OpenMistakesClickListener implements View.OnClickListener {
    public final QuizHostFragment owner;

    @Override
    public final void onClick(View view) {
        Analytics.INSTANCE.simpleAction(owner.l(), "quiz_view_mistakes");
        b0 fragmentManager = owner.v0().n();
        f.n.b.a fragmentTransaction = new f.n.b.a(fragmentManager);
                QuizErrorsFragment fragment = new QuizErrorsFragment();
                Bundle args = new Bundle();
                // A test id of -1 is passed to the mistakes fragment in place of the id of a
                // stored test.
                args.putInt("testId", -1);
                fragment.C0(args);
        // The mistakes fragment is put in the content container, in place of the current view.
        fragmentTransaction.b(R.id.content, fragment);
        // add the transaction to the back stack without a name
        if (!fragmentTransaction.h) {
            // Fails fast here instead of adding to the back stack a transaction that does not
            // allow it.
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        // Sets the back stack flag with a null name, so pressing Back returns to the previous
        // screen.
        fragmentTransaction.g_3 = true;
        fragmentTransaction.i = null;
        fragmentTransaction.d();
    }

    public OpenMistakesClickListener(QuizHostFragment owner) {
        this.owner = owner;
    }
}

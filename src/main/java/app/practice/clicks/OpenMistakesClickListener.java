package app.practice.clicks;

import android.os.Bundle;
import android.view.View;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class OpenMistakesClickListener implements View.OnClickListener {
    public final QuizResultFragment owner;

    @Override
    public final void onClick(View view) {
        Analytics.INSTANCE.simpleAction(owner.getActivity(), "quiz_view_mistakes");
        FragmentManager fragmentManager = owner.requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                QuizErrorsFragment fragment = new QuizErrorsFragment();
                Bundle args = new Bundle();
                // A test id of -1 is passed to the mistakes fragment in place of the id of a
                // stored test.
                args.putInt("testId", -1);
                fragment.setArguments(args);
        // The mistakes fragment is put in the content container, in place of the current view.
        fragmentTransaction.add(R.id.content, fragment);
        // add the transaction to the back stack without a name
        // Sets the back stack flag with a null name, so pressing Back returns to the previous
        // screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public OpenMistakesClickListener(QuizResultFragment owner) {
        this.owner = owner;
    }
}

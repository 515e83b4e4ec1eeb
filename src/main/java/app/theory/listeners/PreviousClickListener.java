/*
 * Moves the theory fragment's pager back one page with smooth scrolling, after logging an
 * analytics action.
 */
package app.theory.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalvivik.leconspourbienecrire.Analytics;

public final class PreviousClickListener implements View.OnClickListener {
    public final TheoryEntryFragment owner;

    public PreviousClickListener(TheoryEntryFragment theoryEntryFragment) {
        this.owner = theoryEntryFragment;
    }

    @Override
    public final void onClick(View view) {
        TheoryEntryFragment theoryEntryFragment = this.owner;
        Analytics.INSTANCE.simpleAction(theoryEntryFragment.getActivity(), "theory_previous");
        ViewPager viewPager = theoryEntryFragment.viewPager;
        if (viewPager != null) {
            // ViewPager clamps the index, so on the first page (item 0) asking for -1 stays at 0.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }
}

/*
 * Moves the theory fragment's pager forward one page with smooth scrolling, after logging an
 * analytics action.
 */
package app.theory.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalvivik.leconspourbienecrire.Analytics;

public final class NextClickListener implements View.OnClickListener {
    public final TheoryEntryFragment owner;

    public NextClickListener(TheoryEntryFragment theoryEntryFragment) {
        this.owner = theoryEntryFragment;
    }

    @Override
    public final void onClick(View view) {
        TheoryEntryFragment theoryEntryFragment = this.owner;
        Analytics.INSTANCE.simpleAction(theoryEntryFragment.getActivity(), "theory_next");
        ViewPager viewPager = theoryEntryFragment.viewPager;
        if (viewPager != null) {
            // ViewPager clamps the index, so on the last of 5 pages (item 4) asking for 5 stays at
            // 4.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }
}

package app.theory.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalvivik.leconspourbienecrire.Analytics;

import k.l.b.f_2;

/**
 * Moves the pager one page forward from the tracked position, with animation.
 */
public final class NextClickListener implements View.OnClickListener {
    public final TheoryEntryFragment owner;

    public NextClickListener(TheoryEntryFragment theoryEntryFragment) {
        this.owner = theoryEntryFragment;
    }

    @Override
    public final void onClick(View view) {
        TheoryEntryFragment theoryEntryFragment = this.owner;
        f_2.e(theoryEntryFragment, "this$0");
        Analytics.INSTANCE.simpleAction(theoryEntryFragment.l(), "theory_next");
        ViewPager viewPager = theoryEntryFragment.viewPager;
        if (viewPager != null) {
            // On the last page this asks for an index past the end, which ViewPager clamps to the
            // last page.
            viewPager.A(theoryEntryFragment.getPositionTracker().getCurrentPosition() + 1, true);
        }
    }
}

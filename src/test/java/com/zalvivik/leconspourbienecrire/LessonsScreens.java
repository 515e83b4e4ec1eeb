/*
 * Shared static helpers that let the lesson tests reach views the way a user would. readTab starts
 * the dashboard and selects the Read tab, and index lays out the lesson RecyclerView so its rows
 * exist. row and text read a row or a label, upArrow finds a toolbar's Up button and shownPage
 * finds the pager's current fragment. settle advances the main looper between steps.
 */
package com.zalvivik.leconspourbienecrire;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;

import java.time.Duration;

import app.ads.ui.DashboardActivity2;
import app.theory.listeners.TheoryNavigatorFragment;

/** The lessons' screens as a test drives them: the dashboard's Read tab, its rows, the shown page. */
final class LessonsScreens {
    private LessonsScreens() {
    }

    static void settle() {
        // Advancing one second of looper time also runs delayed posts, such as animations and
        // delayed transitions, not only tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The app started as it starts, then the Read tab chosen in the bottom navigation. */
    static DashboardActivity2 readTab() {
        DashboardActivity2 activity = Robolectric.buildActivity(DashboardActivity2.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.action_read);
        settle();
        return activity;
    }

    static RecyclerView index(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvSommaire);
        // Robolectric does no real layout, so the list is measured and laid out at 480 by 4000
        // pixels to make the RecyclerView create holders for the rows that fit. It is done on each
        // call so the rows match the adapter's latest data, for example after a search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static View row(FragmentActivity activity, int position) {
        // position must be among the rows that fit in the 4000-pixel layout, since the holder
        // lookup gives null for rows that were not laid out.
        return index(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The Up arrow of a screen's own toolbar. */
    static View upArrow(Fragment screen) {
        Toolbar toolbar = screen.requireView().findViewById(R.id.toolbar);
        // The Up arrow is held in the toolbar as an ImageButton child, and the first such child is
        // returned.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no Up arrow");
    }

    /** The lesson page the pager shows. */
    static Fragment shownPage(FragmentActivity activity) {
        // The cast requires a lesson to be open, with the navigator fragment in the content
        // container.
        TheoryNavigatorFragment navigator = (TheoryNavigatorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        ViewPager pager = activity.findViewById(R.id.pager);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>", so the
        // current page is found by that tag in the navigator's child fragment manager.
        return navigator.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
    }
}

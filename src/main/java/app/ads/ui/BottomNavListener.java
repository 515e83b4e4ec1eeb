/*
 * Forwards each bottom navigation selection to DashboardActivity2.selectTab, passing the menu item
 * id, so the activity decides which tab content to show.
 */
package app.ads.ui;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final DashboardActivity2 activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        activity.selectTab(itemId);
        // Returning true tells BottomNavigationView to show the tapped item as selected.
        return true;
    }

    public BottomNavListener(DashboardActivity2 activity) {
        this.activity = activity;
    }
}

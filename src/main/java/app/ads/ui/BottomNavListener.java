package app.ads.ui;

import android.view.MenuItem;

import com.zalvivik.leconspourbienecrire.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final DashboardActivity2 activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_lfp) {
            activity.setSelectedTab(0);
            return true;
        } else if (itemId == R.id.menu_qa) {
            activity.setSelectedTab(1);
            return true;
        } else {
            return false;
        }
    }

    public BottomNavListener(DashboardActivity2 activity) {
        this.activity = activity;
    }
}

/*
 * Starts DashboardActivity2 through its full lifecycle as the launcher would. It then checks that
 * the application has built its dependency component, that the bottom navigation holds four tabs
 * with the expected first and last titles, and that a content container exists for the selected
 * tab's screen.
 */
package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.ui.DashboardActivity2;
import app.di.App;

@RunWith(RobolectricTestRunner.class)
public class DashboardStartTest {

    @Test
    public void launcherOpensTheDashboardWithItsFourTabsThroughTheRealApplication() {
        DashboardActivity2 activity = Robolectric.buildActivity(DashboardActivity2.class).setup().get();
        // A set App.component shows the application's setup ran before the activity used it.
        assertNotNull(App.component);
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getMenu();
        assertEquals(4, tabs.size());
        assertEquals("Théorie", tabs.getItem(0).getTitle().toString());
        assertEquals("Communauté", tabs.getItem(3).getTitle().toString());
        assertNotNull(activity.findViewById(R.id.content));
    }
}

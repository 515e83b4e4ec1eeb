/*
 * Drives the dashboard's bottom navigation and its launcher-shortcut intents using the ShellFlow
 * helpers. Tests that need a user call logIn after the dashboard is set up, then check which
 * fragment sits in R.id.content after each tap, rebuild or shortcut. The logged-out test checks
 * that the profile and community tabs show AuthMenuFragment while the tab selection still moves.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.ShellFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads.ui.DashboardActivity2;
import app.practice.clicks.PracticeInitFragment;
import app.profile.fragment.AuthMenuFragment;
import app.profile.fragment.UserProfileFragment;
import app.qa.newquestion.QaLauncherFragment;
import app.theory.listeners.ReadFragment;

/** The launcher's four tabs, the login they ask for, and the shortcut actions. */
@RunWith(RobolectricTestRunner.class)
public class ShellDashboardTest {

    @Test
    public void eachTabShowsItsScreenAndTheTabIsKeptOnRecreation() throws Exception {
        ActivityController<DashboardActivity2> controller = Robolectric.buildActivity(DashboardActivity2.class).setup();
        logIn();
        DashboardActivity2 a = controller.get();
        assertTrue(shown(a) instanceof PracticeInitFragment);
        assertTrue(tap(a, R.id.action_profile) instanceof UserProfileFragment);
        assertTrue(tap(a, R.id.action_community) instanceof QaLauncherFragment);
        assertTrue(tap(a, R.id.action_read) instanceof ReadFragment);

        a = controller.recreate().get();
        // The rebuilt activity's fragment transactions are posted, so the looper is idled before
        // reading them.
        idle();
        assertTrue(shown(a) instanceof ReadFragment);
        assertEquals(R.id.action_read, tabs(a).getSelectedItemId());
        assertEquals(0, data().prefs.getInt("current_tab", -1));
    }

    @Test
    public void profileAndCommunityAskForALoginWhenLoggedOut() {
        DashboardActivity2 a = start();
        assertTrue(tap(a, R.id.action_profile) instanceof AuthMenuFragment);
        assertTrue(tap(a, R.id.action_community) instanceof AuthMenuFragment);
        assertEquals(R.id.action_community, tabs(a).getSelectedItemId());
    }

    @Test
    public void theShortcutActionsOpenTheirTabs() throws Exception {
        start();
        logIn();
        // current_tab is set to 0 first; each of the three shortcuts must still open its own tab
        // despite that stored value.
        data().prefs.edit().putInt("current_tab", 0).apply();
        assertTrue(shown(shortcut("PRACTICE")) instanceof PracticeInitFragment);
        assertTrue(shown(shortcut("LEARN")) instanceof ReadFragment);
        DashboardActivity2 community = shortcut("COMMUNITY");
        assertTrue(shown(community) instanceof QaLauncherFragment);
        assertEquals(R.id.action_community, tabs(community).getSelectedItemId());
    }

    private static DashboardActivity2 shortcut(String action) {
        // For example, "PRACTICE" gives the action com.zalvivik.leconspourbienecrire.PRACTICE. The
        // explicit class makes Robolectric build the dashboard regardless of any manifest filter.
        Intent intent = new Intent("com.zalvivik.leconspourbienecrire." + action)
            .setClass(RuntimeEnvironment.getApplication(), DashboardActivity2.class);
        DashboardActivity2 a = Robolectric.buildActivity(DashboardActivity2.class, intent).setup().get();
        // Lets the fragment transaction for the chosen tab run before the caller reads shown().
        idle();
        return a;
    }
}

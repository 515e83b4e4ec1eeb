/*
 * Picks items from the dashboard's toolbar menu and checks the screens or intents they lead to:
 * about, terms, settings, rate and share. It also checks the offline prompt on the question
 * screen. fromMenu starts a fresh dashboard for each call, picks the item and builds the activity
 * it started. answer() registers a made-up app in Robolectric's package manager, so the rate item
 * finds a handler for a given URI scheme.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.ShellFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.ActionBar;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.DisclaimerActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AboutActivity;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.ConfigurationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.ads.ui.DashboardActivity2;

/** The dashboard's options menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShellMenuTest {

    @Test
    public void aboutShowsItsBannerAndClosesByUpOrByItsButton() {
        AboutActivity about = fromMenu(AboutActivity.class, R.id.options_menu_about);
        assertTrue(shows(about.getWindow().getDecorView(), "Publicité"));
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
        about = fromMenu(AboutActivity.class, R.id.options_menu_about);
        about.findViewById(R.id.btnCancel).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void termsOpenWithoutTheirButtons() {
        DisclaimerActivity terms = fromMenu(DisclaimerActivity.class, R.id.options_menu_cgu);
        // The default of true means the check fails if the menu leaves the extra out; the menu has
        // to pass false explicitly.
        assertFalse(terms.getIntent().getBooleanExtra("EXTRA_WITH_BUTTONS", true));
        assertEquals(View.GONE, terms.findViewById(R.id.btnAccept).getVisibility());
        assertEquals(View.GONE, terms.findViewById(R.id.btnOptionsRefuse).getVisibility());
    }

    @Test
    public void settingsBoxesWriteThePreferencesAndShowThemAgain() {
        ConfigurationActivity settings = fromMenu(ConfigurationActivity.class, R.id.options_menu_settings);
        assertEquals(settings.getString(R.string.configuration_title), settings.getTitle().toString());
        // One click on the vibration box writes vibrateMode as true and leaves soundMode false.
        // Reopening the screen must read both boxes back from prefs.
        settings.findViewById(R.id.use_vibro).performClick();
        assertTrue(data().prefs.getBoolean("vibrateMode", false));
        assertFalse(data().prefs.getBoolean("soundMode", false));

        settings = fromMenu(ConfigurationActivity.class, R.id.options_menu_settings);
        assertTrue(((CheckBox) settings.findViewById(R.id.use_vibro)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.play_sound)).isChecked());
        settings.findViewById(R.id.play_sound).performClick();
        assertTrue(data().prefs.getBoolean("soundMode", false));
    }

    @Test
    public void rateOpensTheWebPageWhenNoStoreAnswersElseTheStore() throws Exception {
        DashboardActivity2 a = start();
        answer("com.android.browser", "https");
        choose(a, R.id.options_menu_rate);
        assertEquals("https://play.google.com/store/apps/details?id=com.zalvivik.leconspourbienecrire", shadowOf(a).getNextStartedActivity().getDataString());
        answer("com.android.vending", "market");
        choose(a, R.id.options_menu_rate);
        assertEquals("market://details?id=com.zalvivik.leconspourbienecrire", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheInviteAndTellsWhenItFails() {
        DashboardActivity2 a = start();
        choose(a, R.id.options_menu_share);
        // The invite goes out for a result with request code 111. A cancelled result must make the
        // send_failed text appear on the dashboard.
        ShadowActivity.IntentForResult invite = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(111, invite.requestCode);
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
        assertEquals("Installer", invite.intent.getStringExtra("com.google.android.gms.appinvite.BUTTON_TEXT"));
        assertFalse(shows(a, R.string.send_failed));
        shadowOf(a).receiveResult(invite.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(shows(a, R.string.send_failed));
    }

    @Test
    public void offlineAScreenAsksToTurnTheConnectionOn() throws Exception {
        // Opened without signing in. A null active network makes the vote click show the prompt to
        // turn the connection on instead of sending anything.
        QuestionViewActivity q = QaViewTest.open(QaViewTest.question("Oui.", "Non."));
        ConnectivityManager cm = (ConnectivityManager) q.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        q.findViewById(R.id.btnUpVote).performClick();
        idle();
        assertTrue(shows(q, R.string.turn_on_connection_and_try_again));
    }

    private static <T extends Activity> T fromMenu(Class<T> expected, int item) {
        // A new dashboard on each call, so repeated calls never share one activity's queue of
        // started intents.
        DashboardActivity2 a = start();
        choose(a, item);
        return opened(a, expected);
    }

    /** Makes an app of that package answer VIEW links of that scheme. */
    private static void answer(String pkg, String scheme) throws PackageManager.NameNotFoundException {
        // The component name is the package plus ".Main". The DEFAULT category is added because
        // implicit activity intents resolve only to filters that carry it.
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }
}

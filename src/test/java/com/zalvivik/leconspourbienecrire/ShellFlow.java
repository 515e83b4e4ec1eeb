/*
 * Static helpers shared by the Shell*Test classes. They start the dashboard, read App.component's
 * DataManager, and log a fresh user in on the TestApi server. They also tap bottom tabs, pick
 * options-menu items, build the activity another one started, and search a view tree for visible
 * text. Most steps idle the main looper before returning, so posted fragment transactions and menu
 * changes have run before the caller checks.
 */
package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;

import app.ads.ui.DashboardActivity2;
import app.data.DataManager;
import app.di.App;

/** Steps the shell tests share: the dashboard, its menu and tabs, started screens, texts shown. */
final class ShellFlow {
    private ShellFlow() {
    }

    static void idle() {
        // Runs the tasks already due on the main looper; delayed ones need idleFor, as
        // ShellPremiumTest uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DashboardActivity2 start() {
        return Robolectric.buildActivity(DashboardActivity2.class).setup().get();
    }

    static DataManager data() {
        return App.component.dataManager();
    }

    /** A user made on the API stand-in and signed in as the login screen leaves it. */
    static String logIn() throws Exception {
        // nanoTime keeps each address new. The literal password must stay equal to QaViewTest.PWD,
        // because QaViewTest.login signs in with PWD.
        String email = "shell." + System.nanoTime() + "@example.com";
        DataManager dm = data();
        dm.setIdentified(TestApi.SERVER.addUser(email, "secret1", "Shell"), email, "secret1");
        dm.setSessionId(QaViewTest.login(email));
        return email;
    }

    static BottomNavigationView tabs(Activity a) {
        return a.findViewById(R.id.bottomNavigationView);
    }

    /** Taps a bottom tab as the user does. */
    static Fragment tap(DashboardActivity2 a, int tab) {
        // Clicks the tab's item view by its menu id, then idles so the fragment swap has happened
        // before it is read.
        a.findViewById(tab).performClick();
        idle();
        return shown(a);
    }

    static Fragment shown(DashboardActivity2 a) {
        // Returns null when no fragment occupies R.id.content.
        return a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The options menu, which the tab's toolbar carries. */
    static Menu menu(DashboardActivity2 a) {
        // Idles first, so work queued on the main looper has run before the toolbar's menu is
        // read.
        idle();
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    static void choose(DashboardActivity2 a, int item) {
        // Runs the item's action as if it were selected, then idles, so any activity start or
        // dialog it causes is recorded.
        menu(a).performIdentifierAction(item, 0);
        idle();
    }

    /** The screen the activity started, opened as the system would. */
    static <T extends Activity> T opened(Activity from, Class<T> expected) {
        // Consumes the next started intent. It throws if the activity started nothing, and fails
        // if the intent targets another class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static boolean shows(View view, String text) {
        // A matching TextView counts only if isShown(), meaning it and all its ancestors are
        // visible. A hidden match returns false, and the search continues in the remaining
        // siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity a, int text) {
        // Resolves the string resource in the activity's own locale before searching its whole
        // window.
        return shows(a.getWindow().getDecorView(), a.getString(text));
    }
}

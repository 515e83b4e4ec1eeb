package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;

import app.ads.ui.DashboardActivity2;
import app.data.DataManager;
import app.di.App;

/** Steps the sign-in tests share: the app's start, the screens it opens, typing and results. */
final class AuthFlow {
    /** The API stand-in, started before the first screen calls it. */
    static final stubs.server.ApiServer API = TestApi.SERVER;
    private static int next;

    private AuthFlow() {
    }

    static String newEmail(String who) {
        return who + (next++) + "." + System.nanoTime() + "@example.com";
    }

    static DataManager data() {
        return App.component.dataManager();
    }

    /** GET user through the app's own client (its session renewed from the stored credentials). */
    static com.zalvivik.leconspourbienecrire.features.authentication.models.json.User me() throws java.io.IOException {
        return App.component.apiClient().api.getUser().execute().body();
    }

    /** The app's start, then the Profile tab, which shows the sign-in choice when logged out. */
    static DashboardActivity2 profileTab() {
        DashboardActivity2 dashboard = Robolectric.buildActivity(DashboardActivity2.class).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.action_profile);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return dashboard;
    }

    /** Clicks the view and opens the screen it started, as the system would. */
    static <T extends Activity> T click(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return opened(from, expected);
    }

    static <T extends Activity> T opened(Activity from, Class<T> expected) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Hands the finished child's result to the parent, under the code the parent asked with. */
    static void giveResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}

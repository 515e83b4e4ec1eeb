/*
 * Fills a fresh account's birth year, gender, country and pseudo directly on the server, then
 * opens the profile's second tab and checks what it shows. The Edit button starts
 * EditProfileActivity for a result; the test changes the pseudo, saves, and hands RESULT_OK back
 * to the dashboard, whose data tab must then show the new pseudo.
 */
package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.EditProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import app.ads.ui.DashboardActivity2;
import app.di.App;

/** The data tab, and an edit made from it shown after it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDataTest {

    @Test
    public void dataTabShowsTheUserAndAnEditFromItIsShownAfterwards() throws Exception {
        String email = ProfileFixture.email("Data");
        ProfileFixture.logIn(email, "Camille");
        // The session id stored by logIn, used to call the API as that user.
        String sid = App.component.dataManager().prefs.getString("session_id", "");
        ProfileFixture.call("PUT", "user/edit", sid, "{\"email\":\"" + email
            + "\",\"birth_year\":\"1990\",\"gender\":\"female\",\"country\":\"FR\",\"pseudo\":\"Camille\"}");
        DashboardActivity2 activity = ProfileFixture.openProfileTab();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();

        assertEquals("Camille", text(activity, R.id.tvPseudo));
        assertEquals(email, text(activity, R.id.tvEmail));
        // Age is the current calendar year minus the 1990 birth year, so the expectation follows
        // the clock.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990), text(activity, R.id.tvAge));
        // The stored values female and FR are shown as F and France.
        assertEquals("F", text(activity, R.id.tvGender));
        assertEquals("France", text(activity, R.id.tvCountry));

        activity.findViewById(R.id.btnEdit).performClick();
        // Kept so the same request can be answered with a result later.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<EditProfileActivity> edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup();
        EditText pseudo = edit.get().findViewById(R.id.etPseudo);
        // Waiting for the loaded pseudo keeps the later setText from being overwritten by that
        // load.
        TestApi.waitFor(() -> pseudo.getText().toString().equals("Camille"));
        pseudo.setText("Camille B.");
        edit.get().findViewById(R.id.btnSave).performClick();
        // Saving finishes the activity only after the server accepts the edit.
        TestApi.waitFor(() -> edit.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit.get()).getResultCode());

        // Robolectric does not deliver results by itself; this hands RESULT_OK for that request to
        // the dashboard.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        TestApi.waitFor(() -> text(activity, R.id.tvPseudo).equals("Camille B."));
    }

    private static String text(DashboardActivity2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

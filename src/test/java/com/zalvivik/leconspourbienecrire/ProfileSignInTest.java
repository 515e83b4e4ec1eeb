/*
 * Drives the dashboard while logged out: a click on the Profile item must show the sign-in screen
 * titled "Identification", and each of its three buttons must start its own activity for a result
 * with the expected request code. The helper opens checks the recorded start, builds the target
 * from its intent to show that the target starts, and returns the intent. The Google path can then
 * hand RESULT_OK back to the dashboard and check that the Google sign-in screen comes next.
 */
package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.DisclaimerActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.GoogleLoginActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.SubscribeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.ads.ui.DashboardActivity2;

/** Logged out, the Profile tab shows the sign-in choice, and each of its ways opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSignInTest {

    @Test
    public void profileTabLoggedOutOffersTheThreeWaysToSignIn() {
        DashboardActivity2 activity = Robolectric.buildActivity(DashboardActivity2.class).setup().get();
        activity.findViewById(R.id.action_profile).performClick();
        // The sign-in buttons appear some time after the click, so the test waits for the first of
        // them before it reads the action bar title.
        TestApi.waitFor(() -> activity.findViewById(R.id.btnHaveAnAccount) != null);
        assertEquals("Identification", activity.getSupportActionBar().getTitle().toString());

        opens(activity, R.id.btnHaveAnAccount, LoginFormActivity.class, 1119);
        opens(activity, R.id.btnCreateAnAccount, SubscribeActivity.class, 1119);
        // The Google button first starts the terms screen with code 1500, not 1119; its intent is
        // kept so the terms result can be answered below.
        Intent terms = opens(activity, R.id.btnLoginWithGoogle, DisclaimerActivity.class, 1500);
        // Terms accepted: the dashboard goes on to the Google sign-in.
        shadowOf(activity).receiveResult(terms, Activity.RESULT_OK, null);
        assertEquals(GoogleLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static Intent opens(DashboardActivity2 activity, int button, Class<? extends Activity> screen, int requestCode) {
        activity.findViewById(button).performClick();
        // Each call takes the next unread start from the shadow, so every click has to be checked
        // before the next one is made.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // The target is built from the recorded intent, which checks that it can start with the
        // extras the dashboard sent.
        Robolectric.buildActivity(screen, started.intent).setup();
        return started.intent;
    }
}

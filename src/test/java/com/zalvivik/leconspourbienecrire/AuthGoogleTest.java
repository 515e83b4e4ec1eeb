/*
 * Drives Google sign-in through its chain of screens, handing each finished screen's result back
 * by hand. The terms are accepted from the dashboard's profile tab, then GoogleLoginActivity runs,
 * then the sign-in hub. The second test starts from the sign-in menu instead and checks that
 * refusing the terms starts no further screen and leaves the app logged out.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.AuthFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.DisclaimerActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.GoogleLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.ui.DashboardActivity2;

/** Google sign-in after accepting the terms; refusing them signs nobody in. */
@RunWith(RobolectricTestRunner.class)
public class AuthGoogleTest {

    @Test
    public void acceptingTheTermsSignsInWithTheGoogleAccount() {
        String email = newEmail("google");
        // Set before the flow so the sign-in hub has this account to return; the second value,
        // "jeton-" plus the e-mail, is what the last assertion expects under google_token.
        SignInHubActivity.account = new GoogleSignInAccount("g-" + email, "jeton-" + email, email, "Compte Google", null);
        DashboardActivity2 dashboard = profileTab();
        DisclaimerActivity terms = click(dashboard, R.id.btnLoginWithGoogle, DisclaimerActivity.class);
        terms.findViewById(R.id.btnAccept).performClick();
        // The dashboard reacts to the accepted terms by starting GoogleLoginActivity, which the
        // next step picks up from the dashboard's started intents.
        giveResult(dashboard, terms);
        GoogleLoginActivity google = opened(dashboard, GoogleLoginActivity.class);
        SignInHubActivity hub = opened(google, SignInHubActivity.class);
        giveResult(google, hub);
        TestApi.waitFor(google::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(google).getResultCode());
        assertTrue(data().isIdentified());
        assertEquals(email, data().getUserEmail());
        assertEquals("jeton-" + email, data().prefs.getString("google_token", null));
    }

    @Test
    public void refusingTheTermsAtTheCommunityPromptDoesNotSignIn() {
        AuthMenuActivity menu = Robolectric.buildActivity(AuthMenuActivity.class).setup().get();
        DisclaimerActivity terms = click(menu, R.id.btnLoginWithGoogle, DisclaimerActivity.class);
        terms.findViewById(R.id.btnOptionsRefuse).performClick();
        giveResult(menu, terms);
        // Lets the menu handle the refusal before the check that it started nothing.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(data().isIdentified());
    }
}

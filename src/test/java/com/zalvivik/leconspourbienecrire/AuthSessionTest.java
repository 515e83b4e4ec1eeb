/*
 * Drives the re-login flows that start from the Profile tab, using AuthFlow's static helpers. A
 * stored identity with an e-mail but no password, plus a replaced session id, leads the dashboard
 * to start ProvidePasswordActivity, and each test waits for that screen through waitOpened. One
 * test types the password and checks that the screen finishes with RESULT_OK and that the password
 * is kept in preferences. The other goes through login help, signs in as a different account and
 * checks that the stored identity is replaced.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.AuthFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginHelpActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.ProvidePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.ui.DashboardActivity2;

/** A lost session with no stored password asks for it; login help can switch account. */
@RunWith(RobolectricTestRunner.class)
public class AuthSessionTest {

    /** A user known by e-mail only (no password, no Google token) whose session has ended. */
    private static DashboardActivity2 profileTabAs(String email) {
        // The password passed to setIdentified is null, so the device has nothing to log in with
        // again, while the server account still has "motdepasse", which the first test types.
        data().setIdentified(API.addUser(email, "motdepasse", "Perdu"), email, null);
        // Replaces the session id with one that no login returned; the tests expect this to lead
        // the Profile tab to the password screen.
        data().setSessionId("session-terminee");
        return profileTab();
    }

    @Test
    public void lostSessionAsksForThePasswordAndLogsInAgain() throws Exception {
        String email = newEmail("perdu");
        DashboardActivity2 dashboard = profileTabAs(email);
        // The password screen is started after the tab opens rather than during it, so waitOpened
        // polls before reading the started intent.
        ProvidePasswordActivity ask = waitOpened(dashboard);
        type(ask, R.id.etPassword, "motdepasse");
        ask.findViewById(R.id.btnSave).performClick();
        TestApi.waitFor(ask::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        // Finding the typed password under "user_password" shows that the screen stores it, not
        // only that it logs in with it.
        assertEquals("motdepasse", data().prefs.getString("user_password", null));
        assertEquals(email, me().getEmail());
    }

    @Test
    public void loginHelpUsesAnotherAccount() {
        DashboardActivity2 dashboard = profileTabAs(newEmail("ancien"));
        ProvidePasswordActivity ask = waitOpened(dashboard);
        LoginHelpActivity help = click(ask, R.id.btnGetHelp, LoginHelpActivity.class);
        assertEquals(View.VISIBLE, help.findViewById(R.id.btnUseAnotherAccount).getVisibility());
        LoginFormActivity form = click(help, R.id.btnUseAnotherAccount, LoginFormActivity.class);
        // Choosing another account clears the stored identity and e-mail before the form is even
        // filled.
        assertFalse(data().isIdentified());
        assertFalse(data().hasUserEmail());

        String other = newEmail("autre");
        // The second account is created on the server first, so the login form has real
        // credentials to accept.
        String uid = API.addUser(other, "autre", "Autre");
        type(form, R.id.etEmail, other);
        type(form, R.id.etPassword, "autre");
        form.findViewById(R.id.btnSave).performClick();
        TestApi.waitFor(form::isFinishing);
        // The form's result is handed back to the help screen, which then finishes with RESULT_OK
        // itself.
        giveResult(help, form);
        assertTrue(help.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());
        assertEquals(other, data().getUserEmail());
        assertEquals(uid, data().getUserUid());
    }

    private static ProvidePasswordActivity waitOpened(Activity from) {
        // peekNextStartedActivity leaves the intent queued, so opened can still read it after the
        // wait ends.
        TestApi.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return opened(from, ProvidePasswordActivity.class);
    }
}

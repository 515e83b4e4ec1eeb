/*
 * Follows a forgotten password from the login form to a new one. The help screens ask the server
 * to send a reset link. The link is read back from the server and opened through
 * SchemeHandlerActivity as a view intent, and the new-password screen saves the password and opens
 * the dashboard. The checks cover the stored uid and password, a GET user under the new session,
 * and the profile tab showing the user's profile.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.AuthFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginHelpActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.NewPasswordActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.PasswordForgottenActivity;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.SchemeHandlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.ui.DashboardActivity2;
import app.profile.fragment.UserProfileFragment;

/** A reset e-mail from login help, its link through the deep link, a new password. */
@RunWith(RobolectricTestRunner.class)
public class AuthPasswordResetTest {

    @Test
    public void resetLinkSetsANewPasswordAndLandsOnTheDashboardLoggedIn() throws Exception {
        String email = newEmail("oubli");
        String uid = API.addUser(email, "ancien", "Oubli");
        LoginFormActivity form = click(profileTab(), R.id.btnHaveAnAccount, LoginFormActivity.class);
        LoginHelpActivity help = click(form, R.id.btnGetHelp, LoginHelpActivity.class);
        PasswordForgottenActivity forgotten = click(help, R.id.btnPasswordForgotten, PasswordForgottenActivity.class);
        type(forgotten, R.id.etEmail, email);
        forgotten.findViewById(R.id.go_send).performClick();
        // The forgotten-password screen finishes with its own GO_REQUEST_PASSWORD_RESET code, not
        // RESULT_OK.
        TestApi.waitFor(forgotten::isFinishing);
        assertEquals(PasswordForgottenActivity.GO_REQUEST_PASSWORD_RESET, shadowOf(forgotten).getResultCode());
        String link = API.lastResetLink();
        // The e-mail appears URL-encoded inside the link, so it is compared in that form.
        assertTrue(link.contains(Uri.encode(email)));

        // An ACTION_VIEW intent carrying the link's URI reaches the deep-link handler the way a
        // tapped link would.
        SchemeHandlerActivity scheme = Robolectric.buildActivity(SchemeHandlerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        NewPasswordActivity choose = opened(scheme, NewPasswordActivity.class);
        type(choose, R.id.etPassword, "nouveau");
        choose.findViewById(R.id.btnSave).performClick();
        TestApi.waitFor(choose::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(uid, data().getUserUid());
        assertEquals("nouveau", data().prefs.getString("user_password", null));
        assertEquals(email, AuthFlow.me().getEmail());
        // The new-password screen starts the dashboard itself; clicking its profile tab must then
        // show UserProfileFragment rather than the sign-in choice.
        DashboardActivity2 dashboard = opened(choose, DashboardActivity2.class);
        dashboard.findViewById(R.id.action_profile).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.content) instanceof UserProfileFragment);
    }
}

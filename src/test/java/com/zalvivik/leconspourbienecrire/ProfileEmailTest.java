/*
 * Follows a user with no stored password and a session id the server did not issue: opening the
 * profile tab leads to the password screen, then to login help and to the new-address form. Three
 * sends are checked in order: a malformed address is flagged in the field and sends nothing, an
 * address already used by another account brings back the error toast and keeps the form open, and
 * a fresh address finishes the form with result 888. The app then keeps only the new address and
 * no session id, and the server refuses a session for the old address.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.AuthFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginHelpActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.ProvidePasswordActivity;
import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.SetNewEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import app.ads.ui.DashboardActivity2;
import app.data.DataManager;

/**
 * A new e-mail address from login help, where the session can't be renewed: refused while
 * malformed or taken, then kept by the server and the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEmailTest {

    @Test
    public void fromThePasswordScreenANewAddressReplacesTheOldOne() throws Exception {
        String email = newEmail("Old");
        // A null password leaves the app only the stored session, which the server does not know.
        data().setIdentified(API.addUser(email, ProfileFixture.PWD, "Sacha"), email, null);
        data().setSessionId("session-terminee");
        DashboardActivity2 dashboard = profileTab();
        // The password screen is started some time after the tab opens, so the test waits for it.
        TestApi.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        ProvidePasswordActivity ask = opened(dashboard, ProvidePasswordActivity.class);
        LoginHelpActivity help = click(ask, R.id.btnGetHelp, LoginHelpActivity.class);
        SetNewEmailActivity activity = click(help, R.id.btnEmailNoAccess, SetNewEmailActivity.class);
        EditText field = activity.findViewById(R.id.etEmail);

        field.setText("sacha@nowhere");
        // The error appears as soon as the text is typed, before any send.
        assertEquals("Veuillez corriger l'adresse e-mail", String.valueOf(((TextInputLayout) activity.findViewById(R.id.tilEmail)).getError()));
        activity.findViewById(R.id.go_send).performClick();
        // Had it been sent, the server's refusal would come back as the error toast.
        long until = System.currentTimeMillis() + 500;
        // Leaves half a second for a reply that must not come.
        TestApi.waitFor(() -> System.currentTimeMillis() > until);
        assertNull(ShadowToast.getLatestToast());

        String taken = newEmail("Taken");
        API.addUser(taken, ProfileFixture.PWD, "Autre");
        field.setText(taken);
        activity.findViewById(R.id.go_send).performClick();
        TestApi.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The server's refusal of a taken address shows only the generic error text.
        assertEquals(activity.getString(R.string.an_error_occurred_please_try_again_later), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        String newEmail = newEmail("New");
        field.setText(newEmail);
        activity.findViewById(R.id.go_send).performClick();
        TestApi.waitFor(activity::isFinishing);
        // The code the form finishes with when the address is accepted.
        assertEquals(888, shadowOf(activity).getResultCode());
        DataManager dm = data();
        assertEquals(newEmail, dm.getUserEmail());
        // The old session id is dropped from the app's preferences.
        assertFalse(dm.prefs.contains("session_id"));
        // Opens a session for the new address with the same password.
        ProfileFixture.session(newEmail);
        // The old address no longer gets a session id with that password.
        assertFalse(TestApi.http(null, "POST", "session", "email=" + URLEncoder.encode(email, "UTF-8") + "&pwd=" + ProfileFixture.PWD).has("sid"));
    }
}

/*
 * Logs in through the profile tab's form for a freshly created account, first with a wrong
 * password and then with the right one, on the same form instance.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.AuthFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A wrong password shows on its field, then the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class AuthLoginTest {

    @Test
    public void wrongPasswordShowsOnTheFieldThenTheRightOneLogsIn() {
        String email = newEmail("connexion");
        String uid = API.addUser(email, "juste", "Connexion");
        LoginFormActivity form = click(profileTab(), R.id.btnHaveAnAccount, LoginFormActivity.class);
        type(form, R.id.etEmail, email);
        type(form, R.id.etPassword, "faux");
        form.findViewById(R.id.btnSave).performClick();
        TextInputLayout field = form.findViewById(R.id.tilPassword);
        // The error shows only once the server's refusal has been handled, so the check waits for
        // it.
        TestApi.waitFor(() -> field.getError() != null);

        assertEquals(form.getString(R.string.please_correct_password), field.getError().toString());
        assertFalse(data().isIdentified());
        // The save button is enabled again after the failure, which the second attempt on the same
        // form relies on.
        assertTrue(form.findViewById(R.id.btnSave).isEnabled());

        type(form, R.id.etPassword, "juste");
        form.findViewById(R.id.btnSave).performClick();
        TestApi.waitFor(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(data().isIdentified());
        // The stored uid must be the one addUser returned, and a session_id must have been saved.
        assertEquals(uid, data().getUserUid());
        assertTrue(data().prefs.contains("session_id"));
    }
}

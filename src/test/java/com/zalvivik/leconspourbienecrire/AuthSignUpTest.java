/*
 * Exercises sign-up from the Profile tab's create-account button. A filled SubscribeActivity
 * finishes with RESULT_OK and stores the new identity. Once its result is handed back to the
 * dashboard, the content area shows UserProfileFragment. The second test leaves the e-mail empty
 * and checks that the form shows an error, stays open and stores nothing.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.AuthFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.SubscribeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.ui.DashboardActivity2;
import app.profile.fragment.UserProfileFragment;

/** A new account from the Profile tab's sign-in choice; the form refuses an empty e-mail. */
@RunWith(RobolectricTestRunner.class)
public class AuthSignUpTest {

    @Test
    public void signsUpANewAccountAndShowsTheProfile() {
        DashboardActivity2 dashboard = profileTab();
        SubscribeActivity form = click(dashboard, R.id.btnCreateAnAccount, SubscribeActivity.class);
        String email = newEmail("nouveau");
        type(form, R.id.etEmail, email);
        type(form, R.id.etPseudo, "Nouveau");
        type(form, R.id.etPassword, "secret1");
        form.findViewById(R.id.btnSave).performClick();
        TestApi.waitFor(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(data().isIdentified());
        assertEquals(email, data().getUserEmail());
        // A non-empty uid shows the server's reply was saved, not just the typed e-mail.
        assertFalse(data().getUserUid().isEmpty());
        // The dashboard reacts only once it receives the form's result, and its fragment swap is
        // posted to the main looper, hence the idle before checking the content container.
        giveResult(dashboard, form);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.content) instanceof UserProfileFragment);
    }

    @Test
    public void refusesAnEmptyEmailOnTheForm() {
        SubscribeActivity form = click(profileTab(), R.id.btnCreateAnAccount, SubscribeActivity.class);
        type(form, R.id.etPseudo, "Sans adresse");
        type(form, R.id.etPassword, "secret1");
        form.findViewById(R.id.btnSave).performClick();
        // Idling lets any posted validation run, so the error and the not-finishing checks see the
        // final state rather than a half-handled click.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The expected message is read from the app's resources, so the check follows the app's
        // own wording.
        assertEquals(form.getString(R.string.please_correct_email), ((TextInputLayout) form.findViewById(R.id.tilEmail)).getError().toString());
        assertFalse(form.isFinishing());
        assertFalse(data().isIdentified());
    }
}

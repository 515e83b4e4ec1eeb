package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.SetNewEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.DataManager;
import app.di.App;

/** R6 a new e-mail address: refused while malformed, then kept by the server and the app. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEmailTest {

    @Test
    public void malformedAddressIsRefusedAndAGoodOneReachesTheServerAndThePrefs() throws Exception {
        String email = ProfileFixture.email("Old");
        ProfileFixture.logIn(email, "Sacha");
        SetNewEmailActivity activity = Robolectric.buildActivity(SetNewEmailActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), SetNewEmailActivity.class)).setup().get();
        EditText field = activity.findViewById(R.id.etEmail);

        field.setText("sacha@nowhere");
        assertEquals("Veuillez corriger l'adresse e-mail", String.valueOf(((TextInputLayout) activity.findViewById(R.id.tilEmail)).getError()));
        activity.findViewById(R.id.go_send).performClick();
        // Had it been sent, the server's refusal would come back as the error toast.
        long until = System.currentTimeMillis() + 500;
        TestApi.waitFor(() -> System.currentTimeMillis() > until);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        String newEmail = ProfileFixture.email("New");
        field.setText(newEmail);
        activity.findViewById(R.id.go_send).performClick();
        TestApi.waitFor(activity::isFinishing);
        assertEquals(888, shadowOf(activity).getResultCode());
        DataManager dm = App.component.dataManager();
        assertEquals(newEmail, dm.getUserEmail());
        assertFalse(dm.prefs.contains("session_id"));
        ProfileFixture.session(newEmail);
    }
}

/*
 * Signs a fresh user in by writing the server's uid and credentials straight into DataManager,
 * then opens the profile form. It changes the name, birth year, country and gender, saves, and
 * reads the user back through the app's own API client. The pseudo field filling with the stored
 * name shows that the form's GET user answer has arrived, so the typed values are not replaced by
 * it.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.AuthFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.User;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.EditProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile form loads GET user, saves name, birth year, gender and country with PUT user/edit. */
@RunWith(RobolectricTestRunner.class)
public class AuthEditProfileTest {

    @Test
    public void editedProfileShowsInGetUser() throws Exception {
        String email = newEmail("profil");
        // addUser returns the new account's uid, and setIdentified marks the app as logged in with
        // it without going through a login screen.
        data().setIdentified(API.addUser(email, "profil", "Avant"), email, "profil");
        // as the profile's data tab starts it (EditProfileClickListener)
        EditProfileActivity form = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class)).setup().get();
        EditText pseudo = form.findViewById(R.id.etPseudo);
        TestApi.waitFor(() -> pseudo.getText().toString().equals("Avant"));
        assertEquals(email, ((EditText) form.findViewById(R.id.etEmail)).getText().toString());

        type(form, R.id.etPseudo, "Après");
        choose(form.findViewById(R.id.year_spinner), "1990");
        choose(form.findViewById(R.id.country_spinner), "France");
        ((RadioButton) form.findViewById(R.id.rb_gender_female)).setChecked(true);
        form.findViewById(R.id.btnSave).performClick();
        // The form finishing is the signal that saving is done; the result code and the server's
        // data are checked only after it.
        TestApi.waitFor(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        User user = me();
        assertEquals("Après", user.getName());
        assertEquals(Integer.valueOf(1990), user.getBirthYear());
        assertEquals("female", user.getGender());
        assertEquals("France", user.getCountryName());
    }

    @SuppressWarnings("unchecked")
    private static void choose(Spinner spinner, String item) {
        int position = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item);
        // ArrayAdapter.getPosition returns -1 for an item it lacks, so a missing year or country
        // fails here with the item as the message, instead of passing -1 on to setSelection.
        assertTrue(item, position >= 0);
        spinner.setSelection(position);
    }
}

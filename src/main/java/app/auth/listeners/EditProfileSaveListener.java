/*
 * Save button on the profile editor. Once the activity's email and pseudo checks pass and a gender
 * is chosen, it locks the email field and both buttons and shows a saving message. It then reads
 * the birth year, gender, country and pseudo from the form and sends them in a PutUserPayLoad
 * through the activity's network client. The activity's UserUpdateCallback handles the
 * asynchronous reply, and this listener never re-enables the controls itself.
 */
package app.auth.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.EditProfileActivity;
import com.zalvivik.leconspourbienecrire.network.dto.PutUserPayLoad;
import com.google.android.material.button.MaterialButton;

import java.io.IOException;

import app.country.model.Country;
import app.countries.CountryRepository;
import app.network.ApiService;

public final class EditProfileSaveListener  implements View.OnClickListener {


    public final EditProfileActivity activity;

    public EditProfileSaveListener(final EditProfileActivity activity) {

        this.activity = activity;
    }

    @Override public void onClick(View v) {

        // Both validators run left to right with short-circuiting, so the pseudo check is skipped
        // when the email check fails.
        if(activity.validateEmail() && activity.validatePseudo()) {

            RadioGroup radioGroupGender =  activity.findViewById(R.id.radio_gender);
            // RadioGroup returns -1 when no button is checked. In that case only a toast appears
            // and no request is made.
            if (radioGroupGender.getCheckedRadioButtonId() == -1)
            {
                // no radio buttons are checked

                Toast.makeText(activity, R.string.please_mention_gender, Toast.LENGTH_LONG).show();
            } else {

                try {

                    // The email field and both buttons are disabled before the request so the user
                    // cannot edit or resubmit while the call is pending.
                    EditText et_email = activity.findViewById(R.id.etEmail);
                    if (et_email != null) et_email.setEnabled(false);

                    MaterialButton cancelButton = activity.findViewById(R.id.go_cancel);
                    if (cancelButton != null) cancelButton.setEnabled(false);

                    MaterialButton saveButton = activity.findViewById(R.id.btnSave);
                    if (saveButton != null) saveButton.setEnabled(false);

                    activity.showLoading(R.string.saving);

                    final ApiService api = activity.netClient.api;

                    String email = activity.getEmail();

                    Spinner spinner_year = activity.findViewById(R.id.year_spinner);

                    assert spinner_year != null;
                    String birthYear = spinner_year.getSelectedItem().toString();

                    RadioButton gender_rb_male = activity.findViewById(R.id.rb_gender_male);

                    assert gender_rb_male != null;
                    // Any checked button other than the male one counts as female. The check above
                    // guarantees that one button is checked.
                    String gender = gender_rb_male.isChecked() ? "male" : "female";
                    CountryRepository countryData = activity.getCountriesData();

                    Spinner spinner_country = activity.findViewById(R.id.country_spinner);
                    assert spinner_country != null;
                    int countryPosition = spinner_country.getSelectedItemPosition();

                    // The spinner position is used as an index into the loaded country list, so
                    // both must list countries in the same order. For example, position 0 maps to
                    // the first Country, and its isoCode becomes the nationality.
                    Country country = countryData.loadCountries().get(countryPosition);

                    String nationality = country.isoCode;

                    EditText pseudo_text = activity.findViewById(R.id.etPseudo);
                    assert pseudo_text != null;
                    String pseudo = pseudo_text.getText().toString();

                    final PutUserPayLoad payLoad = new PutUserPayLoad(email, birthYear, gender, nationality, pseudo);

                    api.editUser(payLoad).enqueue(activity.new UserUpdateCallback(activity, true));

                } catch (final IOException e) {
                    // An IOException here is only logged. The controls disabled above stay
                    // disabled and the saving message stays shown.
                    timber.log.Timber.e(e, "Exception when trying to get item from position", new Object[0]);
                }



            }


        }
    }



}

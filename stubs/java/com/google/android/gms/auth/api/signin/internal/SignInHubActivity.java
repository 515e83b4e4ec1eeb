// Stand-in for play-services-auth's sign-in screen (not served): answers at once with the
// configured account (RESULT_OK and the account as extras), or RESULT_CANCELED when it is null.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignInHubActivity extends Activity {
    /** The account the user "picks"; a test may replace it, or set it to null to cancel. */
    public static GoogleSignInAccount account = new GoogleSignInAccount("100000000000000000001",
            "jeton-google-utilisateur", "utilisateur@example.com", "Utilisateur Exemple", null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("id", account.getId()).putExtra("idToken", account.getIdToken())
                    .putExtra("email", account.getEmail()).putExtra("displayName", account.getDisplayName())
                    .putExtra("photoUrl", account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString()));
        }
        finish();
    }
}

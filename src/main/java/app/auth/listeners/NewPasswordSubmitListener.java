/*
 * Submit button on the new password screen: it calls the activity's submit, the same method the
 * keyboard Done action triggers.
 */
package app.auth.listeners;

import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.NewPasswordActivity;

public final class  NewPasswordSubmitListener implements View.OnClickListener {

    public final NewPasswordActivity activity;

    public NewPasswordSubmitListener(final NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {

        activity.submit();
    }




}

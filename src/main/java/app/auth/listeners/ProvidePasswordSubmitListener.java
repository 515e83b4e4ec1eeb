/*
 * Submit button on the password prompt screen: it calls the activity's submit, the same method the
 * keyboard Done action reaches through the editor action listener.
 */
package app.auth.listeners;

import android.view.View;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.ProvidePasswordActivity;

public final class ProvidePasswordSubmitListener implements View.OnClickListener {

    public final ProvidePasswordActivity activity;

    public ProvidePasswordSubmitListener(final ProvidePasswordActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {

        activity.submit();
    }
}

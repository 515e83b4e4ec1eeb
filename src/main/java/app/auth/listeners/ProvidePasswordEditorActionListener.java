/*
 * Keyboard Done on the password prompt screen triggers the activity's submit, as the submit button
 * does. Returning true marks only that action as handled, so any other action id is left to the
 * default editor behavior.
 */
package app.auth.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.ProvidePasswordActivity;

public final class ProvidePasswordEditorActionListener implements TextView.OnEditorActionListener {

    public final ProvidePasswordActivity activity;

    public ProvidePasswordEditorActionListener(final ProvidePasswordActivity activity) {
        this.activity = activity;

    }

    @Override public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {

        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submit();
            handled = true;
        }
        return handled;
    }
}

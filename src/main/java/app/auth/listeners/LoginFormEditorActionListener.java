/*
 * Keyboard action handler for the login form: the Done action submits credentials just as the
 * submit button does. Returning true consumes that action, while any other action returns false so
 * the default editor behavior still applies.
 */
package app.auth.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;

public final class LoginFormEditorActionListener implements TextView.OnEditorActionListener {

    public final LoginFormActivity activity;

    public LoginFormEditorActionListener(final LoginFormActivity activity) {
        this.activity = activity;

    }

    @Override public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {

        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitCredentials();
            handled = true;
        }
        return handled;
    }
}

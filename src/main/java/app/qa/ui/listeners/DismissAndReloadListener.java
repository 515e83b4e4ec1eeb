/*
 * Dialog button handler that first dismisses the dialog and then passes the held question screen
 * to the static QuestionViewActivity.restartActivity helper.
 */
package app.qa.ui.listeners;

import android.content.DialogInterface;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

public final class DismissAndReloadListener implements DialogInterface.OnClickListener {

    public final QuestionViewActivity activity;

    public DismissAndReloadListener(final QuestionViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        // Dismissing first closes the dialog's window before the screen it belongs to is handed
        // off.
        dialog.dismiss();
        QuestionViewActivity.restartActivity(activity);
    }
}

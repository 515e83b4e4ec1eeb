/*
 * Dialog button handler for the answer editor that closes the dialog and then finishes the editing
 * activity, with no network call and no callback.
 */
package app.qa.ui.listeners;

import android.content.DialogInterface;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.EditAnswerActivity;

public final class EditAnswerCancelListener implements
    DialogInterface.OnClickListener {

    public final EditAnswerActivity activity;

    public EditAnswerCancelListener(final EditAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                              final int which) {
        dialog.dismiss();
        activity.finish();
    }
}

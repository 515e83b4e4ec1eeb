/*
 * Handles a dialog button press by dismissing the dialog and then asking the tags fragment to
 * close its activity.
 */
package app.qa.newquestion;

import android.content.DialogInterface;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    public final QuestionTagsFragment fragment;

    public ConfirmDialogClickListener(QuestionTagsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.closeActivity();
    }
}

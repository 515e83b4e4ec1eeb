/*
 * Handles any button press in a dialog for the errors fragment: it dismisses the dialog first,
 * then calls the fragment's closeActivity, whatever the which value.
 */
package app.practice.clicks;

import android.content.DialogInterface;

public final class ReviewDialogClickListener implements DialogInterface.OnClickListener {
    public final QuizErrorsFragment owner;

    @Override
    public final void onClick(
            DialogInterface dialog,
            int which
    ) {
        dialog.dismiss();
        owner.closeActivity();
    }

    public ReviewDialogClickListener(QuizErrorsFragment owner) {
        this.owner = owner;
    }
}

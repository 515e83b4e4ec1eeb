package app.qa.ui.listeners;

import android.content.DialogInterface;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

/**
 * Dialog button that closes the dialog and then restarts the question screen through
 * QuestionViewActivity.restartActivity.
 */
public final class DismissAndRefreshListener implements DialogInterface.OnClickListener {

    public final QuestionViewActivity activity;

    public DismissAndRefreshListener(final QuestionViewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The dialog is dismissed first, so it is already closed when the activity restarts.
        dialog.dismiss();
        QuestionViewActivity.restartActivity(activity);
    }
}

/*
 * Back-button handler for the answer editor that finishes the held EditAnswerActivity and leaves
 * the screen without sending the edited text.
 */
package app.qa.ui.listeners;

import android.view.View;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.EditAnswerActivity;

public final class EditAnswerBackListener implements
    View.OnClickListener {
    public final EditAnswerActivity activity;

    public EditAnswerBackListener(final EditAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}

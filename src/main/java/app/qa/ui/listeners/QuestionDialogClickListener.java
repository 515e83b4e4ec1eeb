/*
 * Dialog button handler for the question view activity that hands the activity, the label this$0
 * and the dialog to ActivityUtils.dismissDialog.
 */
package app.qa.ui.listeners;

import android.content.DialogInterface;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

import common.util.ActivityUtils;

public final class QuestionDialogClickListener implements DialogInterface.OnClickListener {
    public final QuestionViewActivity activity;

    /**
     * Constructor for create a new {@link QuestionDialogClickListener}
     * @param activity The activity
     */
    public QuestionDialogClickListener(QuestionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button of the dialog takes this same path.
        ActivityUtils.dismissDialog(this.activity, "this$0", dialog);
    }
}

/*
 * Dialog button handler that delegates every click to ActivityUtils.dismissDialog, passing the
 * held question screen, a fixed string key and the clicked dialog.
 */
package app.qa.ui.listeners;

import android.content.DialogInterface;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

import common.util.ActivityUtils;

public final class DismissDialogNeutralListener implements
    DialogInterface.OnClickListener {
        public final QuestionViewActivity activity;

        public DismissDialogNeutralListener(final QuestionViewActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onClick(final DialogInterface dialog, final int which) {
            // The which argument is never read, so every button wired to this listener behaves the
            // same.
            ActivityUtils.dismissDialog(activity, "this$0", dialog);
        }
    }

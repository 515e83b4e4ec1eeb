package app.qa.newquestion;

import android.view.View;

import app.ui.base.BaseFragment;

public final class ConfirmDialogClickListener implements View.OnClickListener {

    public final QuestionTagsFragment fragment;

    public ConfirmDialogClickListener(QuestionTagsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BaseFragment fragment = this.fragment;
        // The snackbar's action dismisses the snackbar itself; the fragment then closes its
        // activity.
        fragment.closeActivity();
    }
}

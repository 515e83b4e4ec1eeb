/*
 * Back-button handler for the tags screen that finishes the held TagsActivity and returns the user
 * to the activity beneath it.
 */
package app.qa.ui.listeners;

import android.view.View;

import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.TagsActivity;

public final class TagsBackClickListener implements
    View.OnClickListener {
    public final TagsActivity activity;

    public TagsBackClickListener(final TagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}

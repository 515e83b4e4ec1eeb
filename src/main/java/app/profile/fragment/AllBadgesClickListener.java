/*
 * Handles a tap on the control that lists all badges: logs an analytics action, then opens the
 * badges screen with no "filter" extra, unlike the gold, silver and bronze listeners.
 */
package app.profile.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.BadgesActivity;

public final class AllBadgesClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // The event is logged before the screen starts. Both steps use the owner fragment's
        // context, and requireContext() throws if the fragment is not attached.
        Analytics.INSTANCE.simpleAction(owner.requireContext(), "profile_view_all_badges");
        owner.startActivity(new Intent(owner.requireContext(), BadgesActivity.class));
    }

    public AllBadgesClickListener(QaBadgesFragment fragment) {
        super();
        owner = fragment;
    }

    public final QaBadgesFragment owner;
}

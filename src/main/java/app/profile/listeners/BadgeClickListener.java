/*
 * Shows a details dialog when a badge in the badges list is tapped. It takes the badge at the
 * tapped position from the activity's adapter and copies its title, awarded value and gold, silver
 * and bronze flags into an arguments bundle. It then shows a BadgeDialogFragment under the tag
 * "badge_dialog".
 */
package app.profile.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.BadgesActivity;
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Badge;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import features.badges.dialog.BadgeDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class BadgeClickListener
        implements AdapterView.OnItemClickListener {
    public final BadgesActivity activity;

    public BadgeClickListener(BadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        BadgesActivity.BadgesAdapter badgesAdapter = activity.badgesAdapter;
        // badgesAdapter is a late-set property; a tap before it is assigned throws
        // UninitializedPropertyAccessException instead of continuing with null.
        if (badgesAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("badgesAdapter");
            throw null;
        }
        // The tapped row's position is used directly as the index into the adapter's badge list.
        Badge badge = badgesAdapter.getBadgesArray().get(position);
        BadgeDialogFragment badgeDialogFragment = new BadgeDialogFragment();
        // The dialog receives the badge only through these arguments, so these keys must match the
        // ones the dialog reads.
        Bundle bundle = new Bundle();
        bundle.putString("title", badge.getTitle());
        bundle.putInt("awarded", badge.getAwarded());
        bundle.putBoolean("isGold", badge.isGold());
        bundle.putBoolean("isSilver", badge.isSilver());
        bundle.putBoolean("isBronze", badge.isBronze());
        badgeDialogFragment.setArguments(bundle);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // show(transaction, tag) adds the dialog and commits the transaction itself, so no
        // separate commit() is needed.
        badgeDialogFragment.show(transaction, "badge_dialog");
    }
}

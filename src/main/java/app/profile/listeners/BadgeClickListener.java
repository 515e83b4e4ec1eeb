package app.profile.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.BadgesActivity;
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Badge;

import features.badges.dialog.BadgeDialogFragment;

import f.n.b.b0;

import k.l.b.f_2;

/**
 * Opens a dialog for the badge tapped in BadgesActivity's list.
 */
public final class BadgeClickListener
        implements AdapterView.OnItemClickListener {
    public final BadgesActivity activity;

    public BadgeClickListener(BadgesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int i, long l) {
        BadgesActivity this0 = activity;
        BadgesActivity.BadgesAdapter badgesAdapter = this0.adapter;
        // A tap before the adapter is set ends in an exception instead of a dialog.
        if (badgesAdapter == null) {
            f_2.l("badgesAdapter");
            throw null;
        }
        // The tapped row index i is used directly as the index into the adapter's badge list.
        Object object = badgesAdapter.badges.get(i);
        f_2.d(object, "badgesArray[i]");
        Badge badge = (Badge) object;
        f_2.e(badge, "badge");
        BadgeDialogFragment badgeDialogFragment = new BadgeDialogFragment();
        // The badge fields are passed under these keys, which must match the names the dialog
        // looks up.
        Bundle bundle = new Bundle();
        bundle.putString("title", badge.getTitle());
        bundle.putInt("awarded", badge.getAwarded());
        bundle.putBoolean("isGold", badge.isGold());
        bundle.putBoolean("isSilver", badge.isSilver());
        bundle.putBoolean("isBronze", badge.isBronze());
        badgeDialogFragment.C0(bundle);
        b0 fragmentManager = this0.n();
        f.n.b.a transaction = new f.n.b.a(fragmentManager);
        f_2.d(transaction, "supportFragmentManager.beginTransaction()");
        badgeDialogFragment.s0 = false;
        badgeDialogFragment.t0 = true;
        // The tag "badge_dialog" names this dialog inside the activity's fragment manager.
        transaction.g(0, badgeDialogFragment, "badge_dialog", 1);
        badgeDialogFragment.r0 = false;
        badgeDialogFragment.n0 = transaction.d();
    }
}

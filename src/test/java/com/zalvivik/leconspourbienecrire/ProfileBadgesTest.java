/*
 * Checks the profile's badge tab for a user whose activity is set up on the server by
 * ProfileFixture: the gold, silver and bronze counters, the full badge list and one tier's list,
 * and the dialog a badge opens. Each tap only records an intent, so open builds the BadgesActivity
 * from it and waits for its grid to fill. The second test taps the profile tab twice, so the tab
 * is replaced before the server replies, then recreates the dashboard, and checks that the
 * counters still reach the server's values.
 */
package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvivik.leconspourbienecrire.features.profile.ui.activities.BadgesActivity;
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Badge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.ui.DashboardActivity2;

/** The badge tab's counters, the badge list (all or one tier) and a badge's dialog. */
@RunWith(RobolectricTestRunner.class)
public class ProfileBadgesTest {

    @Test
    public void badgeTabCountsPerTierAndOpensTheListsAndADialog() throws Exception {
        ProfileFixture.logInActiveUser(ProfileFixture.email("Badges"), "Dominique");
        DashboardActivity2 activity = ProfileFixture.openProfileTab();
        // The counters read 0/0 until the reply arrives; asserting before this wait would see that
        // text.
        TestApi.waitFor(() -> !"0/0".equals(text(activity, R.id.tvGoldCounter)));
        // From logInActiveUser: no gold badge, one silver for ten questions, all four bronze.
        assertEquals("0/4", text(activity, R.id.tvGoldCounter));
        assertEquals("1/4", text(activity, R.id.tvSilverCounter));
        assertEquals("4/4", text(activity, R.id.tvBronzeCounter));

        activity.findViewById(R.id.buttonShowBadges).performClick();
        BadgesActivity all = open(activity);
        assertEquals("Mes badges", all.getTitle().toString());
        // Twelve badges in all, four per tier as the x/4 counters show.
        assertEquals(12, grid(all).getAdapter().getCount());

        activity.findViewById(R.id.vGoldGroup).performClick();
        BadgesActivity gold = open(activity);
        assertEquals("Badges d'or", gold.getTitle().toString());
        assertEquals(4, grid(gold).getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // The gold list holds only gold badges.
            assertTrue(((Badge) grid(gold).getAdapter().getItem(i)).isGold());
        }

        activity.findViewById(R.id.vBronzeGroup).performClick();
        BadgesActivity bronze = open(activity);
        GridView grid = grid(bronze);
        // The grid has no child views until it is laid out with a size.
        grid.layout(0, 0, 480, 800);
        // All four bronze badges are earned here, and the first one's view is fully opaque.
        assertEquals(1f, grid.getChildAt(0).getAlpha(), 0f);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Runs the queued main-thread work so the dialog fragment is added before it is looked up
        // by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) bronze.getSupportFragmentManager().findFragmentByTag("badge_dialog");
        assertEquals("Curieux", ((TextView) dialog.getDialog().findViewById(R.id.tvBadgeTitle)).getText().toString());
        assertTrue(((TextView) dialog.getDialog().findViewById(R.id.tvAwardedTo)).getText().toString().startsWith("Attribué à "));
        // Opening the dialog leaves the list open.
        assertFalse(bronze.isFinishing());
    }

    @Test
    public void theCountersSurviveTheirTabReplacedBeforeTheReply() throws Exception {
        ProfileFixture.logInActiveUser(ProfileFixture.email("Twice"), "Camille");
        ActivityController<DashboardActivity2> dashboard = Robolectric.buildActivity(DashboardActivity2.class).setup();
        dashboard.get().findViewById(R.id.action_profile).performClick();
        // The second tap comes before the first tab's request has been answered.
        dashboard.get().findViewById(R.id.action_profile).performClick();
        // The counter view exists only once the profile pages are inflated, hence the null check
        // before reading it.
        TestApi.waitFor(() -> dashboard.get().findViewById(R.id.tvSilverCounter) != null && "1/4".equals(text(dashboard.get(), R.id.tvSilverCounter)));
        // Recreating rebuilds the views; the counter must be filled again.
        dashboard.recreate();
        TestApi.waitFor(() -> dashboard.get().findViewById(R.id.tvSilverCounter) != null && "1/4".equals(text(dashboard.get(), R.id.tvSilverCounter)));
    }

    private static String text(DashboardActivity2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GridView grid(BadgesActivity activity) {
        return activity.findViewById(R.id.gridView);
    }

    /** Builds the badge list the tap started and waits for its badges. */
    private static BadgesActivity open(DashboardActivity2 activity) {
        // The intent recorded by the last tap; Robolectric does not start it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BadgesActivity.class.getName(), intent.getComponent().getClassName());
        BadgesActivity list = Robolectric.buildActivity(BadgesActivity.class, intent).setup().get();
        // Badges arrive after the activity is set up, so the grid is empty at first.
        TestApi.waitFor(() -> grid(list).getAdapter().getCount() > 0);
        return list;
    }
}

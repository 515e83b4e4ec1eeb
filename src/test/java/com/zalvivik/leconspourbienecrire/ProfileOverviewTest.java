/*
 * Checks the profile overview for a user set up with known activity: reputation, the per-tier coin
 * counts, and an avatar URL built from the MD5 of the e-mail. A user made through the google
 * endpoint with a picture URL shows that URL instead, and leaving the profile tab for another and
 * coming back shows its pages again. glideModel reads what Glide was asked to load by taking the
 * request stored in the avatar view's tag and reading its private model field by reflection.
 */
package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;

import app.ads.ui.DashboardActivity2;
import app.di.App;

/** The profile overview and its tier coins. */
@RunWith(RobolectricTestRunner.class)
public class ProfileOverviewTest {

    @Test
    public void overviewShowsReputationCoinCountsAndTheGravatarOfTheEmail() throws Exception {
        String email = ProfileFixture.email("Overview");
        ProfileFixture.logInActiveUser(email, "Camille");
        DashboardActivity2 activity = ProfileFixture.openProfileTab();

        // 15 is the reputation 5 + 10 from logInActiveUser.
        assertEquals("15", text(activity, R.id.tvReputation));
        // With no gold badge, both the gold count and its icon are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tvGoldText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivGoldIcon).getVisibility());
        assertEquals("1", text(activity, R.id.tvSilverText));
        assertEquals("4", text(activity, R.id.tvBronzeText));
        // Signum 1 makes BigInteger read the digest as positive, and %032x pads it to 32 hex
        // digits; the e-mail is lowercased first.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(email.toLowerCase().getBytes("UTF-8"))));
        assertEquals("https://www.gravatar.com/avatar/" + md5 + ".png?s=120&d=mp", glideModel(activity));

        // The coin of the layout's "silver" tier is a 10 px circle of that colour, centred.
        View coin = activity.findViewById(R.id.ivSilverIcon);
        // With 40x30 bounds the centre is (20, 15), and the circle's radius is expected to be 10
        // px.
        coin.layout(0, 0, 40, 30);
        // A canvas with no bitmap; Robolectric's ShadowCanvas records the circles drawn on it.
        Canvas canvas = new Canvas();
        coin.draw(canvas);
        ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(0);
        assertEquals(activity.getColor(R.color.silver), circle.paint.getColor());
        assertEquals(20f, circle.centerX, 0f);
        assertEquals(15f, circle.centerY, 0f);
        assertEquals(10f, circle.radius, 0f);
    }

    @Test
    public void aServerPictureIsShownInsteadOfTheGravatar() throws Exception {
        String email = ProfileFixture.email("Picture");
        String url = "https://pictures.example.com/camille.png";
        // The google endpoint creates the account with the given picture URL and returns its user
        // id.
        String uid = ProfileFixture.call("POST", "google", null, "{\"id\":\"g1\",\"idToken\":\"t1\",\"email\":\"" + email
            + "\",\"displayName\":\"Camille\",\"url\":\"" + url + "\"}").get("user_uid").asText();
        App.component.dataManager().setIdentified(uid, email, null);
        // The session comes from the e-mail and the idToken, not a password.
        App.component.dataManager().setSessionId(ProfileFixture.call("POST", "session", null, "email=" + email + "&idToken=t1").get("sid").asText());
        DashboardActivity2 activity = ProfileFixture.openProfileTab();

        assertEquals(url, glideModel(activity));
    }

    /** The pages live in the profile fragment's own manager, so they come back with the tab. */
    @Test
    public void reopeningTheProfileTabShowsItsPagesAgain() throws Exception {
        ProfileFixture.logIn(ProfileFixture.email("Reopen"), "Alix");
        DashboardActivity2 activity = ProfileFixture.openProfileTab();
        activity.findViewById(R.id.action_read).performClick();
        // Switching to the read tab removes the profile views, so the view pager can no longer be
        // found.
        TestApi.waitFor(() -> activity.findViewById(R.id.viewpager) == null);
        activity.findViewById(R.id.action_profile).performClick();
        TestApi.waitFor(() -> activity.findViewById(R.id.llUserDetails) != null
            && activity.findViewById(R.id.llUserDetails).getVisibility() == View.VISIBLE);
        // The pseudo shows again, in the data page.
        TestApi.waitFor(() -> activity.findViewById(R.id.tvPseudo) != null && text(activity, R.id.tvPseudo).equals("Alix"));
    }

    private static String text(DashboardActivity2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The address Glide was asked to load into the avatar view. */
    private static Object glideModel(DashboardActivity2 activity) throws Exception {
        Object request = activity.findViewById(R.id.ivUser).getTag(R.id.glide_custom_view_target_tag);
        // Depends on the request class Glide stores having a field named model.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}

/*
 * Checks buying premium from the dashboard menu and from AdActivity, steering the purchase outcome
 * through the static flag BillingClient.nextPurchaseSucceeds. The paid path must set the user
 * premium, hide the menu item and banners, and report to the TestApi server while a SpotsDialog is
 * shown. The unpaid path must leave everything as it was.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.ShellFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AboutActivity;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AdActivity;
import com.zalvivik.leconspourbienecrire.features.shared.ui.dialogs.SpotsDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads.ui.DashboardActivity2;

/** Premium from the menu and from the ad screen, against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShellPremiumTest {

    @After
    public void unpaid() {
        // The flag is static and outlives a test, so it is cleared after each test to keep a paid
        // outcome from leaking into the next one.
        BillingClient.nextPurchaseSucceeds = false;
    }

    @Test
    public void withTheUnpaidStandInPremiumUnlocksNothing() {
        DashboardActivity2 a = start();
        assertTrue(menu(a).findItem(R.id.options_menu_premium).isVisible());
        choose(a, R.id.options_menu_premium);
        // With the flag false, choosing premium leaves the user unpaid and the item still visible.
        assertFalse(data().isPremium());
        assertTrue(menu(a).findItem(R.id.options_menu_premium).isVisible());
    }

    @Test
    public void aPaidPurchaseMakesThePremiumUserHidesItemAndBannersAndTellsTheServer() throws Exception {
        DashboardActivity2 a = start();
        String email = logIn();
        // Set after logIn, so the purchase is made by a user the server can mark as premium.
        BillingClient.nextPurchaseSucceeds = true;
        choose(a, R.id.options_menu_premium);
        assertTrue(data().isPremium());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpotsDialog);
        // Polls until the app records that the server knows. Only then are the server's state, the
        // dismissed progress dialog and the hidden item checked.
        TestApi.waitFor(() -> data().prefs.getBoolean("server_premium_aware", false));
        assertTrue(TestApi.SERVER.isPremium(email));
        assertFalse(a.progressDialog.isShowing());
        assertFalse(menu(a).findItem(R.id.options_menu_premium).isVisible());
        choose(a, R.id.options_menu_about);
        AboutActivity about = opened(a, AboutActivity.class);
        // A new About screen opened after the purchase must hide its ad view.
        assertEquals(View.GONE, about.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void theAdScreenShowsTheAdThenItsCloseButtonAndRemoveAdsStaysUnpaid() {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        idle();
        // The close button stays hidden at first and appears only after two seconds of looper time
        // have passed.
        assertTrue(shows(ad.findViewById(R.id.ad_frame), "Annonce de démonstration"));
        assertFalse(ad.findViewById(R.id.ivClose).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ad.findViewById(R.id.ivClose).isShown());
        // With the flag false, remove-ads leaves the user unpaid and the ad screen open, so only
        // the close button finishes it.
        ad.findViewById(R.id.llRemoveAds).performClick();
        idle();
        assertFalse(data().isPremium());
        assertFalse(ad.isFinishing());
        ad.findViewById(R.id.ivClose).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aPaidPurchaseOnTheAdScreenMakesThePremiumUserAndClosesIt() {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        idle();
        // The flag is set after the ad has loaded, so only the purchase sees the paid result,
        // which makes the user premium and closes the screen.
        BillingClient.nextPurchaseSucceeds = true;
        ad.findViewById(R.id.llRemoveAds).performClick();
        idle();
        assertTrue(data().isPremium());
        assertTrue(ad.isFinishing());
    }
}

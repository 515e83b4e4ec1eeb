/*
 * Handles purchase updates on the ad screen: a successful purchase marks the user premium and
 * leaves the screen, and a completed purchase that is not yet acknowledged is acknowledged through
 * AcknowledgeListener. Cancellations and failures are only logged with Timber.
 */
package app.ads.ui;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AdActivity;

import java.util.List;

import timber.log.Timber;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final AdActivity activity;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Once premium, repeated updates are ignored, so the exit and acknowledgement run at most
        // while the user is not premium.
        if (activity.premiumStatus.isPremium()) {
            return;
        }
        int responseCode = billingResult.getResponseCode();
        // A null purchase list with an OK code falls through to the failure log.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // The exit is requested before the purchase state is checked, so it happens for
            // pending purchases too.
            activity.updatePremiumAndExit();
            // Only the first purchase in the list is examined.
            Purchase purchase = purchases.get(0);
            // Grant the item to the user, and then acknowledge the purchase
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Acknowledge only if not yet acknowledged
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    BillingClient billingClient = activity.billingClient;
                    // Without a billing client the acknowledgement is skipped; the premium update
                    // already done is not undone.
                    if (billingClient != null) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(token)
                                .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, AcknowledgeListener.instance);
                    }
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Timber.w("User cancelled his purchase");
        } else {
            Timber.w("Failure in purchase %s", responseCode);
        }
    }

    public PurchaseUpdateListener(AdActivity activity) {
        this.activity = activity;
    }
}

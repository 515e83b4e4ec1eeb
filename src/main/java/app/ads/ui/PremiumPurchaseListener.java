/*
 * Handles purchase updates for DashboardActivity2: a successful purchase marks the user premium,
 * and a completed purchase that is not yet acknowledged is acknowledged through
 * PurchaseAcknowledgeListener. Cancelled and failed purchases are only logged.
 */
package app.ads.ui;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import timber.log.Timber;

public final class PremiumPurchaseListener implements PurchasesUpdatedListener {
    public final DashboardActivity2 activity;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Already premium means nothing is left to grant or acknowledge, so the update is ignored.
        if (activity.premiumStatus.isPremium()) {
            return;
        }
        int responseCode = billingResult.getResponseCode();
        // A null purchase list falls through to the failure log even when the code is OK.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // The premium flag is set before the purchase state is read, and only the first
            // purchase in the list is examined.
            activity.flagPremium();
            Purchase purchase = purchases.get(0);
            // Grant the item to the user, and then acknowledge the purchase
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Acknowledge only if not yet acknowledged
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    BillingClient billingClient = activity.billingClient;
                    // With no billing client the acknowledgement is skipped, though the premium
                    // flag stays set.
                    if (billingClient != null) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(token)
                                .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, PurchaseAcknowledgeListener.instance);
                    }
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Timber.w("User cancelled his purchase");
        } else {
            Timber.w("Failure in purchase %s", responseCode);
        }
    }

    public PremiumPurchaseListener(DashboardActivity2 activity) {
        this.activity = activity;
    }
}

/*
 * Receives the ad screen's product-details query from PremiumClickListener and launches the Play
 * Billing purchase flow on the AdActivity for the first product returned. The outcome then reaches
 * the client's PurchasesUpdatedListener.
 */
package app.ads.ui;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AdActivity;

import java.util.List;

import timber.log.Timber;

public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final AdActivity activity;

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (skuDetailsList != null) {
            Timber.d("Received sku details %s", skuDetailsList.size());
            // An empty list means the "premium" product was not returned, so no flow is started
            // and only an error is logged.
            if (skuDetailsList.size() == 0) {
                Timber.e("skuDetailsList is empty");
                return;
            }
            // Only the first details entry is used, matching the single-product query built in
            // PremiumClickListener.
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsList.get(0))
                    .build();
            int responseCode = activity.billingClient.launchBillingFlow(activity, params).getResponseCode();
            // 0 is the library's OK code; any other launch code is only logged, leaving the ad
            // screen open.
            if (responseCode != 0) {
                Timber.e("Strange response code for launchBillingFlow %s", responseCode);
            }
        } else {
            Timber.e("skuDetailsList is null");
        }
    }

    public SkuDetailsListener(AdActivity activity) {
        this.activity = activity;
    }
}

/*
 * Stateless callback for the acknowledgement that PurchaseUpdateListener requests, shared through
 * the single instance; it never changes state and only logs an error through Timber when
 * acknowledgement fails.
 */
package app.ads.ui;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import timber.log.Timber;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public static final AcknowledgeListener instance = new AcknowledgeListener();

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        // 0 is the billing library's OK code; any other code is only logged, not retried.
        if (responseCode != 0) {
            Timber.e("Strange response code for acknowledgePurchase %s", responseCode);
        }
    }
}

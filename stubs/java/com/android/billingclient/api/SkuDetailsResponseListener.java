// Stand-in for Play Billing 4.x (com.android.billingclient:billing is not served here): the SkuDetailsResponseListener interface.
package com.android.billingclient.api;

import java.util.List;

/** Receives product details results. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}

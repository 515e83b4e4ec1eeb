// Stand-in for Play Billing 4.x (com.android.billingclient:billing is not served here): the AcknowledgePurchaseResponseListener interface.
package com.android.billingclient.api;

/** Receives acknowledgement results. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

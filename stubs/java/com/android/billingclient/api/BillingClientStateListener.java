// Stand-in for Play Billing 4.x (com.android.billingclient:billing is not served here): the BillingClientStateListener interface.
package com.android.billingclient.api;

/** Receives the end of the connection set-up and its loss. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

// Stand-in for Play Billing 4.x (com.android.billingclient:billing is not served here): BillingResult, the outcome of a billing call.
package com.android.billingclient.api;

/** A response code, one of BillingClient.BillingResponseCode. */
public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}

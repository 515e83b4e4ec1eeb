// Stand-in for Play Billing 4.x (com.android.billingclient:billing is not served here): the PurchasesUpdatedListener interface.
package com.android.billingclient.api;

import java.util.List;

/** Receives purchase results (purchases is null when none). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

// Stand-in for Play Billing 4.x (com.android.billingclient:billing is not served here): the PurchaseHistoryResponseListener interface.
package com.android.billingclient.api;

import java.util.List;

/** Receives purchase history results. */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}

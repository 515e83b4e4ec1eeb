// Stand-in for Play Billing 4.x (com.android.billingclient:billing is not served here): PurchaseHistoryRecord, one entry of the purchase history.
package com.android.billingclient.api;

import java.util.ArrayList;

/** The products of one past purchase. */
public class PurchaseHistoryRecord {
    private final ArrayList<String> skus;

    PurchaseHistoryRecord(ArrayList<String> skus) {
        this.skus = skus;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }
}

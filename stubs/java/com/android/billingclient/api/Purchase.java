// Stand-in for Play Billing 4.x (com.android.billingclient:billing is not served here): Purchase, one purchase of the user.
package com.android.billingclient.api;

import java.util.ArrayList;

/** A purchase: its products, state, token and whether it was acknowledged. */
public class Purchase {
    private final ArrayList<String> skus;
    private final String purchaseToken;

    Purchase(ArrayList<String> skus, String purchaseToken) {
        this.skus = skus;
        this.purchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}

// Stand-in for Play Billing 4.x (com.android.billingclient:billing is not served here): SkuDetails, a product on sale.
package com.android.billingclient.api;

/** One product's details; the stand-in knows only its id and type. */
public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }
}

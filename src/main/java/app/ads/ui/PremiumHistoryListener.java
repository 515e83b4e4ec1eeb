/*
 * Receives DashboardActivity2's purchase-history query and marks the user premium there when the
 * history shows the "premium" product.
 */
package app.ads.ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

public final class PremiumHistoryListener implements PurchaseHistoryResponseListener {
    public final DashboardActivity2 activity;

    @Override
    public final void onPurchaseHistoryResponse(BillingResult billingResult,
            List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        // Only the first history record is checked; a null or empty list, or a first record
        // without "premium", leaves the status unchanged.
        if (purchaseHistoryRecordList != null && purchaseHistoryRecordList.size() > 0
                && purchaseHistoryRecordList.get(0).getSkus().contains("premium")) {
            activity.flagPremium();
        }
    }

    public PremiumHistoryListener(DashboardActivity2 activity) {
        this.activity = activity;
    }
}

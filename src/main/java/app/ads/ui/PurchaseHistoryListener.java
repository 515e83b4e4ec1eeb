/*
 * Receives the ad screen's purchase-history query; when the history shows the "premium" product it
 * calls AdActivity.updatePremiumAndExit, so premium users leave the ad screen.
 */
package app.ads.ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AdActivity;

import java.util.List;

public final class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
    public final AdActivity activity;

    @Override
    public final void onPurchaseHistoryResponse(BillingResult billingResult,
            List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        // Only the first record is checked; for example a history whose first record lists another
        // product does nothing, as does a null or empty list.
        if (purchaseHistoryRecordList != null && purchaseHistoryRecordList.size() > 0
                && purchaseHistoryRecordList.get(0).getSkus().contains("premium")) {
            activity.updatePremiumAndExit();
        }
    }

    public PurchaseHistoryListener(AdActivity activity) {
        this.activity = activity;
    }
}

/*
 * Billing-connection callback for the dashboard. It toggles the dashboard's premium menu item by
 * connection state and, once setup succeeds, triggers the dashboard's purchase-history query.
 */
package app.ads.ui;

import android.view.MenuItem;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class PremiumBillingListener implements BillingClientStateListener {
    public final DashboardActivity2 activity;

    public PremiumBillingListener(DashboardActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Without a connection no purchase can be made, so the premium item is hidden. If the options
     * menu is not built yet the item is null, checkNotNull throws, and the catch leaves the item
     * as it is.
     */
    @Override
    public void onBillingServiceDisconnected() {
        DashboardActivity2 dashboardActivity2 = this.activity;
        Objects.requireNonNull(dashboardActivity2);
        try {
            MenuItem premiumItem = dashboardActivity2.premiumMenuItem;
            Intrinsics.checkNotNull(premiumItem);
            premiumItem.setVisible(false);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        // 0 is the billing library's OK code; anything else is only logged and leaves the menu
        // item as onCreateOptionsMenu set it.
        if (responseCode == 0) {
            try {
                MenuItem premiumItem = this.activity.premiumMenuItem;
                Intrinsics.checkNotNull(premiumItem);
                premiumItem.setVisible(true);
            } catch (Exception unused) {
            }
            this.activity.queryPurchases();
            return;
        }
        Object[] objArr = {Integer.valueOf(responseCode)};
        Timber.e("Strange response code for onBillingSetupFinished %s", objArr);
    }
}

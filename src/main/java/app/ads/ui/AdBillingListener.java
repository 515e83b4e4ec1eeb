/*
 * Reacts to the outcome of a billing-service connection on behalf of an ad-showing activity. A
 * successful setup reveals the remove-ads row and starts that activity's purchase query, any other
 * response code is only logged, and a dropped connection is ignored.
 */
package app.ads.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AdActivity;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class AdBillingListener implements BillingClientStateListener {
    public final AdActivity activity;

    public AdBillingListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        // 0 is the billing library's OK code. The row lookup is guarded because the layout may
        // lack that view, and the purchase query still runs either way.
        if (responseCode == 0) {
            try {
                LinearLayout linearLayout = (LinearLayout) this.activity.findViewById(R.id.llRemoveAds);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception unused) {
            }
            this.activity.queryInAppPurchases();
            return;
        }
        Object[] objArr = {Integer.valueOf(responseCode)};
        Timber.e("Strange response code for onBillingSetupFinished %s", objArr);
    }
}

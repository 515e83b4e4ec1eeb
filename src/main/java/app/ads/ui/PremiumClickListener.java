/*
 * Starts the premium purchase from the ad screen: a click asks Play Billing for the details of the
 * in-app product "premium", and SkuDetailsListener receives them and opens the purchase flow.
 */
package app.ads.ui;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.zalvivik.leconspourbienecrire.Analytics;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AdActivity;

import java.util.ArrayList;

public final class PremiumClickListener implements View.OnClickListener {
    public final AdActivity activity;

    @Override
    public final void onClick(View view) {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("premium");
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        BillingClient billingClient = activity.billingClient;
        if (billingClient != null) {
            // When the activity has no billing client, the query is skipped and nothing opens.
            billingClient.querySkuDetailsAsync(params, new SkuDetailsListener(activity));
        }
        // The click is logged with source "ad" even when the query was skipped.
        Analytics.INSTANCE.logPremiumClicked(activity, "ad");
    }

    public PremiumClickListener(AdActivity activity) {
        this.activity = activity;
    }
}

/*
 * Base for activities with a banner ad. Subclasses supply the DataManager before the superclass
 * onCreate runs, and each start either hides the ad view for premium users or requests a new ad.
 */
package app.ads.ui;

import android.os.Bundle;
import android.view.View;

import app.data.DataManager;

import com.zalvivik.leconspourbienecrire.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import javax.inject.Inject;

public abstract class BaseAdActivity extends MainActivity {
    @Inject
    public DataManager premiumStatus;

    @Override
    public void onCreate(Bundle bundle) {
        injectDependencies();
        super.onCreate(bundle);
    }

    public abstract void injectDependencies();

    @Override
    public void onStart() {
        super.onStart();
        // A view with this id that is not an AdView throws ClassCastException, which leaves the ad
        // untouched.
        try {
            AdView adView = findViewById(R.id.adView);
            if (adView != null) {
                if (premiumStatus.isPremium()) {
                    adView.setVisibility(View.GONE);
                } else {
                    adView.loadAd(new AdRequest.Builder().build());
                }
            }
        } catch (ClassCastException unused) {
        }
    }
}

// Stand-in for play-services-ads 19 (not served by the registry): MobileAds, the SDK entry point.
package com.google.android.gms.ads;

import android.content.Context;

/** Starts nothing: the stand-in SDK needs no set-up. */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}

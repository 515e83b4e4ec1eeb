package app.ads.ui;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Holds the native ad last shown, shared process-wide; null until an ad has loaded.
 */
public final class AdHolder {
    public static UnifiedNativeAd currentAd;
}

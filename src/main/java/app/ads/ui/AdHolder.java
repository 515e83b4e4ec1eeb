package app.ads.ui;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Holds one static ad setting object that is shared process-wide and may be null until something
 * assigns it.
 */
public final class AdHolder {
    public static UnifiedNativeAd adSettings;
}

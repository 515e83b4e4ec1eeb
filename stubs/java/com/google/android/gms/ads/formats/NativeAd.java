// Stand-in for play-services-ads 19 (not served by the registry): formats.NativeAd, holder of NativeAd.Image.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Native ad base; the app only uses its Image type. */
public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}

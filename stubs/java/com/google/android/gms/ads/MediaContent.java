// Stand-in for play-services-ads 19 (not served by the registry): MediaContent of a native ad.
package com.google.android.gms.ads;

/** The main image or video of a native ad. */
public interface MediaContent {
}

package app.ads.ui;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that keeps the default callbacks.
 */
public final class DefaultAdListener extends AdListener {}

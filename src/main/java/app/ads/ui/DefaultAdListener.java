package app.ads.ui;

/**
 * Ad listener that keeps the default callbacks.
 */
public final class DefaultAdListener extends g.e.b.b.a.r.a {}

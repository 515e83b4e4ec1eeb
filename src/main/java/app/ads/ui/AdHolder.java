package app.ads.ui;

/**
 * Holds one static ad setting object that is shared process-wide and may be null until something
 * assigns it.
 */
public final class AdHolder {
    public static g.e.b.b.a.u.j_2 adSettings;
}

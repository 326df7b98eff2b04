package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' {@code AdSize}. Only the size the app asks for exists:
 * {@link #BANNER}.
 */
public final class AdSize {
    /**
     * The 320x50 dp banner.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}

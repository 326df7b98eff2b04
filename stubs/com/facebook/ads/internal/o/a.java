package com.facebook.ads.internal.o;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's internal settings (obfuscated name). No settings are
 * fetched: both switches that {@code com.facebook.ads.internal.b.aa} reads are off.
 */
public final class a {
    private a() {
    }

    /**
     * Whether a failed image cache fails the interstitial: off.
     */
    public static boolean E(Context context) {
        return false;
    }

    /**
     * Whether a failed image cache is logged: off.
     */
    public static boolean D(Context context) {
        return false;
    }
}

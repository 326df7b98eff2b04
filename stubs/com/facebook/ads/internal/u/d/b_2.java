package com.facebook.ads.internal.u.d;

/**
 * Stand-in for Facebook Audience Network's internal error codes (obfuscated name); only the code
 * that {@code com.facebook.ads.internal.b.aa} logs exists.
 */
public final class b_2 {
    /**
     * The code of a failed interstitial image cache.
     */
    public static final int I = 1;

    private b_2() {
    }
}

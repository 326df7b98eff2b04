package com.facebook.ads.internal.b;

import com.facebook.ads.h;

/**
 * Stand-in for Facebook Audience Network's internal interstitial adapter (obfuscated name), as
 * {@code aa} uses it: {@code h_3} marks the ad loaded and {@code g} is told of the load or the
 * error. Nothing in the stand-ins creates one: no ad is ever filled.
 */
class w {
    /**
     * Whether the interstitial has loaded.
     */
    boolean h_3;
    /**
     * Hears whether the interstitial loaded.
     */
    Listener g;

    /**
     * The adapter's listener: {@code a(adapter)} when it loaded, {@code a(adapter, error)} when
     * it failed.
     */
    interface Listener {
        void a(w adapter);

        void a(w adapter, h error);
    }
}

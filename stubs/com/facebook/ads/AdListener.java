package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's {@code AdListener} under its un-obfuscated name, with
 * the method names the app's listeners use: {@code onError} for a failed load, {@code b} for a
 * loaded ad, {@code a} for a click, {@code e} for an impression. The stand-in only ever calls
 * {@code onError}.
 */
public interface AdListener {
    void a(Ad ad);

    void b(Ad ad);

    void e(Ad ad);

    void onError(Ad ad, AdError error);
}

package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's {@code AdListener} under its obfuscated name.
 * {@code a(ad)} is a click, {@code a(ad, error)} a failed load, {@code b(ad)} a loaded ad and
 * {@code e(ad)} an impression. The stand-in only ever calls {@code a(ad, error)}.
 */
public interface j {
    void a(a_2 ad);

    void a(a_2 ad, h error);

    void b(a_2 ad);

    void e(a_2 ad);
}

package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's {@code NativeAdListener} under its obfuscated name:
 * the banner listener {@link j} plus {@code c(ad)}, told when the ad's media are downloaded.
 */
public interface ay extends j {
    void c(a_2 ad);
}

package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's {@code AdError} (the un-obfuscated name), as
 * {@link AdListener#onError} receives it. Every error handed out is an {@link h}.
 */
public class AdError {
    AdError() {
    }
}

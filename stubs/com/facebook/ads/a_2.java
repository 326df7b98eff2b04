package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's {@code Ad} under its obfuscated name, as the listeners
 * {@link j} and {@link ay} receive it. The banner {@link AdView} and the native ad {@link az}
 * are such ads.
 */
public interface a_2 extends Ad {
}

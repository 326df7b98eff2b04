package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's {@code Ad} (the un-obfuscated name): any ad object
 * that a listener is told about. The obfuscated name {@link a_2} extends it.
 */
public interface Ad {
}

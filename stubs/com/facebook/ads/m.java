package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's {@code AdSize} under its obfuscated name. Only the
 * size the app asks for exists: {@link #c}, the 50 dp high banner.
 */
public final class m {
    /**
     * The banner 50 dp high.
     */
    public static final m c = new m();

    private m() {
    }
}

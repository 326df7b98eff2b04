package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's {@code AdError} under its obfuscated name: an error
 * with a message. Only the errors below exist; no ad is ever filled, so every load ends in
 * {@link #NO_FILL}.
 */
public class h extends AdError {
    /**
     * The error of a load that found no ad: the stand-in's answer to every request.
     */
    static final h NO_FILL = new h("No fill");
    /**
     * The error of an ad whose images could not be cached.
     */
    public static final h f = new h("Cache error");

    private final String message;

    private h(String message) {
        this.message = message;
    }

    /**
     * The error's message.
     */
    public String b() {
        return message;
    }
}

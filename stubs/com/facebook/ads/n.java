package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's banner {@code AdView} under its obfuscated name, as
 * the app creates it: {@code new n(context, placementId, m.c)}. Everything is in {@link AdView}:
 * an empty view whose load ends in the "no fill" error.
 */
public class n extends AdView {
    public n(Context context, String placementId, m size) {
        super(context, placementId, size);
    }
}

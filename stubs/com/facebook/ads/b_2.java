package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network's {@code AdChoicesView} under its obfuscated name
 * ({@code new b_2(context, nativeAd, expandable)}): an empty view.
 */
public class b_2 extends View {
    public b_2(Context context, az nativeAd, boolean expandable) {
        super(context);
    }
}

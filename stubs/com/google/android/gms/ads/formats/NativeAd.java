package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' (older) {@code NativeAd}, the base of
 * {@link NativeContentAd} and {@link NativeAppInstallAd}. No instance is ever made: no ad is
 * filled.
 */
public abstract class NativeAd {
    /**
     * An image of a native ad.
     */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}

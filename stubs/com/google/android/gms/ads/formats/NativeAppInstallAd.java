package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' (older) {@code NativeAppInstallAd}, with the getters the app's
 * listeners read. No instance is ever made: no ad is filled, so
 * {@link OnAppInstallAdLoadedListener} is never called.
 */
public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getPrice();

    public abstract CharSequence getStore();

    public abstract Double getStarRating();

    /**
     * Hears of a loaded app-install ad.
     */
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}

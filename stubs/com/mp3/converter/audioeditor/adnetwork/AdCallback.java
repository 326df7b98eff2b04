package com.mp3.converter.audioeditor.adnetwork;

/**
 * Stand-in for the ad-mediation SDK's callback of interstitial placements (keyed by placement
 * name), which {@code ads.AdLoadListener} implements. The stand-in {@link AnalyticsTracker} only
 * ever calls {@link #onAdError} (no ad is filled) and {@link #onAdClosed}.
 */
public interface AdCallback {
    void onAdError(String key, String error);

    void onAdLoaded(String key);

    void onAdClosed(String key);
}

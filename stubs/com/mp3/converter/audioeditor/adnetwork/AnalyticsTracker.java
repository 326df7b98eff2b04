package com.mp3.converter.audioeditor.adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad-mediation SDK's interstitial placements (requested and shown by placement
 * key). It opens no connection and no ad is ever filled: a request ends, posted on the main
 * looper, in {@link AdCallback#onAdError} with the error "No fill"; a show ends the same way in
 * {@link AdCallback#onAdClosed}.
 */
public final class AnalyticsTracker {
    private static final String NO_FILL = "No fill";
    private static AdCallback callback;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private AnalyticsTracker() {
    }

    /**
     * Sets the callback that hears of every placement.
     */
    public static void setCallback(AdCallback adCallback) {
        callback = adCallback;
    }

    /**
     * Requests the placement's ad: the callback hears "No fill".
     */
    public static void requestAd(final String key, Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdError(key, NO_FILL);
                }
            }
        });
    }

    /**
     * Shows the placement's ad: nothing is shown, the callback hears it closed.
     */
    public static void showAd(final String key, Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdClosed(key);
                }
            }
        });
    }
}

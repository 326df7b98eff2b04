package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Stand-in for Google Mobile Ads' {@code AdLoader} of native ads. It opens no connection:
 * {@link #loadAd(AdRequest)} always ends, posted on the main looper, in the listener's
 * {@code onAdFailedToLoad} with the "no fill" code; the content and app-install listeners are
 * never called.
 */
public final class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads native ads: none is filled, the listener (if any) hears "no fill".
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Builds an {@link AdLoader} for an ad unit.
     */
    public static final class Builder {
        private AdListener listener;

        public Builder(android.content.Context context, String adUnitId) {
        }

        /**
         * The listener is dropped here; the real builder keeps it for loaded content ads.
         */
        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * Sets the listener that hears of the loads.
         */
        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}

package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for Google Mobile Ads' {@code NativeAdOptions}, built with
 * {@code new NativeAdOptions.Builder().setVideoOptions(o).build()}. No ad is ever filled, so
 * nothing reads it.
 */
public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    /**
     * Builds {@link NativeAdOptions}.
     */
    public static final class Builder {
        /**
         * Ignored here, unlike the real builder.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' {@code VideoOptions} (how native video ads play), built with
 * {@code new VideoOptions.Builder().setStartMuted(b).build()}. No ad is ever filled, so nothing
 * reads it.
 */
public final class VideoOptions {
    private VideoOptions() {
    }

    /**
     * Builds {@link VideoOptions}.
     */
    public static final class Builder {
        /**
         * Ignored here, unlike the real builder.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}

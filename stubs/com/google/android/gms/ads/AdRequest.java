package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' {@code AdRequest}: an empty request, built with
 * {@code new AdRequest.Builder().build()}. The stand-in's ad views and loaders answer every
 * request with "no fill".
 */
public final class AdRequest {
    /**
     * The error code of a request that found no ad.
     */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' {@code AdListener} in its older form with
 * {@code onAdFailedToLoad(int errorCode)}. The stand-in only ever calls that method, with the
 * "no fill" code 3.
 */
public abstract class AdListener {
    /**
     * Called when a load failed; does nothing unless overridden.
     */
    public void onAdFailedToLoad(int errorCode) {
    }
}

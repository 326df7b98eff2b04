/*
 * Turns ad-network callbacks into changes to AdManager's static key sets and into AdStateListener
 * calls. Most errors mark the key failed, then either report the request complete or leave the
 * failure for a later AdManager.showAd to find. A load shows the ad if it was requested, and a
 * close clears the key and starts the next load of a secondary ad. Every branch reports against
 * AdManager.activity, the activity stored last.
 */
package com.mp3.converter.audioeditor.ads;

import android.util.Log;

import com.mp3.converter.audioeditor.adnetwork.AdCallback;

final class AdLoadListener implements AdCallback {
    final AdStateListener listener;

    AdLoadListener(AdStateListener handler) {
        this.listener = handler;
    }

    @Override
    public void onAdError(String key, String error) {
        Log.e("TAG", "onError: " + error);
        // An error containing the "Not have" text only hides and returns, so the key is neither
        // marked failed nor cleared.
        if (error.contains(AdManager.notHaveError)) {
            if (listener != null) {
                listener.onAdHidden(AdManager.activity);
            }
            return;
        }
        //leave the listener untouched while the main ad is still requested
        if (AdManager.isRequested(AdManager.mainAdKey) && !key.equals(AdManager.mainAdKey)) {

        } else {
            // Hidden is reported for the main ad itself, or for any key while the main ad is not
            // requested.
            if (listener != null) {
                listener.onAdHidden(AdManager.activity);
            }
        }
        //remember the failure
        AdManager.markFailed(key);
        //secondary ads
        if (listener != null && !key.equals(AdManager.mainAdKey)) {
            //report completion if the ad was ready or already requested
            if (AdManager.isReady(key) || (AdManager.isPending(key) && AdManager.isRequested(key))) {
                // clearAd also drops the failed mark set above, leaving no state for the key.
                AdManager.clearAd(key);
                listener.onAdRequestComplete(AdManager.activity, key);
                return;
            } else if (AdManager.isPending(key)) {
                // Only the pending mark goes and the failed mark stays, so the next
                // AdManager.showAd for this key takes its failed branch and reports completion
                // then.
                AdManager.removePending(key);
            }
        }
        if (key.equals(AdManager.mainAdKey)) {
            AdManager.clearAd(key);
            if (listener != null) {
                listener.onAdDismissed();
            }
        }
    }

    @Override
    public void onAdLoaded(String key) {
        Log.e("TAG", "onLoaded: " + key);
        // With loaded set and pending dropped, AdManager.loadAd ignores this key until it is
        // cleared.
        AdManager.markLoaded(key);
        AdManager.removePending(key);
        // A secondary ad is shown now only if showAd already requested it; otherwise it stays
        // loaded for showAd to display later.
        if (AdManager.isRequested(key) && AdManager.adsEnabled && !key.equals(AdManager.mainAdKey) && AdManager.activity != null && !AdManager.activity.isFinishing()) {
            AdManager.displayAd(AdManager.activity, key);
        } else if (AdManager.adsEnabled && key.equals(AdManager.mainAdKey) && AdManager.activity != null && !AdManager.activity.isFinishing()) {
            AdManager.displayAd(AdManager.activity, AdManager.mainAdKey);
            if (listener != null) {
                listener.onAdDismissed();
            }
        }
        if (listener != null && AdManager.activity != null && !AdManager.activity.isFinishing()) {
            listener.onAdHidden(AdManager.activity);
        }
    }

    @Override
    public void onAdClosed(String key) {
        if (listener != null) {
            listener.onAdHidden(AdManager.activity);
        }
        AdManager.clearAd(key);
        if (listener == null)
            return;
        if (key.equals(AdManager.mainAdKey)) {
            return;
        }
        // A secondary ad is requested again right away, so a copy can be loaded before the next
        // showAd.
        if (AdManager.adsEnabled)
            AdManager.loadAd(AdManager.activity, key);
        listener.onAdRequestComplete(AdManager.activity, key);
    }
}

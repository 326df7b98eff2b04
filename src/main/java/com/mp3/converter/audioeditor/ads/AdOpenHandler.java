/*
 * Runs once the ad SDK reports it has started and, when ads are enabled, requests the main ad with
 * a three-second timeout.
 */
package com.mp3.converter.audioeditor.ads;

import com.mp3.converter.audioeditor.adnetwork.AnalyticsTracker;
import com.mp3.converter.audioeditor.adnetwork.AdOpenListener;

final class AdOpenHandler implements AdOpenListener {
    @Override
    public void onResult(int success, String args) {
        try {
            if (AdManager.adsEnabled) {
                AdManager.scheduleDelayedLoad(AdManager.activity, AdManager.mainAdKey);
                // Marking it requested lets the timeout act if the main ad has not loaded; the
                // result arguments are not read.
                AdManager.markRequested(AdManager.mainAdKey);
                AnalyticsTracker.requestAd(AdManager.mainAdKey, AdManager.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

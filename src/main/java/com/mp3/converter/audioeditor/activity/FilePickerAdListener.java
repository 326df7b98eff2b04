/*
 * Ad callback for FilePickerActivity that acts only in the two-argument a method. There it empties
 * the ad container, drops the interstitialAd reference and, if no AdMob banner exists yet, creates
 * one, adds it to the container and loads it with a request from AdManager. The other callbacks
 * are empty.
 */
package com.mp3.converter.audioeditor.activity;

import com.facebook.ads.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.monetization.AdManager;

class FilePickerAdListener implements com.facebook.ads.j {
    final FilePickerActivity activity;

    FilePickerAdListener(FilePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 ad) {
    }

    // On a Facebook ad error, fall back to an AdMob banner
    @Override
    public void a(a_2 ad, com.facebook.ads.h adError) {
        try {
            activity.adContainer.removeAllViews();
            activity.interstitialAd = null;
            // Only the first such callback creates a banner; adView stays set afterwards, so later
            // calls skip this block.
            if (activity.adView == null) {
                activity.adView = new AdView(activity);
                activity.adContainer.addView(activity.adView);
                AdRequest adRequest = AdManager.getInstance().loadAdmobBanner(activity, activity.adView);
                // AdManager may hand back null, which leaves the banner in the container without
                // an ad.
                if (adRequest != null) {
                    activity.adView.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(a_2 ad) {
    }

    @Override
    public void e(a_2 ad) {
    }
}

/*
 * Ad callback for the player screen whose two-argument a method swaps the current ad for an AdMob
 * banner. It empties activity.adContainer and drops facebookAdView. Only when activity.adView is
 * still null does it create an AdView, add it to the container and load the request AdManager
 * returns, skipping the load when that request is null. The remaining callbacks do nothing, and
 * exceptions are printed.
 */
package com.dorsalia.audioplayer;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.j;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.monetization.AdManager;

class FacebookAdListener
        implements j {

    final AudioPlayerActivity activity;

    FacebookAdListener(AudioPlayerActivity audioplayeractivity) {

        activity = audioplayeractivity;
    }

    @Override
    public void a(a_2 ad) {
    }

    // On a Facebook ad error, fall back to an AdMob banner
    @Override
    public void a(a_2 ad,
                  h error) {
        try {
            activity.adContainer.removeAllViews();
            activity.facebookAdView = null;
            if (activity.adView == null) {

                activity.adView = new AdView(activity);
                activity.adContainer.addView(activity.adView);
                AdRequest adRequest = AdManager.getInstance().loadAdmobBanner(
                        activity,
                        activity.adView);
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

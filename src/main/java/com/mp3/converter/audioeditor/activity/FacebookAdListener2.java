/*
 * Listens to the ad callbacks declared by j for the tag editor. Only the two-argument a does any
 * work: it empties the ad container, drops facebookAd and, when no adView exists yet, creates one,
 * adds it and loads a request from AdManager. The other callbacks are empty.
 */
package com.mp3.converter.audioeditor.activity;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.j;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.monetization.AdManager;

/**
 * Falls back to an AdMob banner when the Facebook ad fails to load
 */
class FacebookAdListener2 implements j {

    final TagChangeActivity activity;

    FacebookAdListener2(TagChangeActivity tagChangeActivity) {
        activity = tagChangeActivity;
    }

    @Override
    public void a(a_2 ad) {

    }

    @Override
    public void a(a_2 ad, h error) {
        try {
            activity.adContainer.removeAllViews();
            activity.facebookAd = null;
            // The null check stops repeated calls from adding a second banner view.
            if (activity.adView == null) {
                activity.adView = new AdView(activity);
                activity.adContainer.addView(activity.adView);
                AdRequest adRequest = AdManager.getInstance().loadAdmobBanner(activity, activity.adView);
                // A null request from AdManager leaves the empty view in place without loading
                // anything.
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

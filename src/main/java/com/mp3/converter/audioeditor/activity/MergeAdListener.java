/*
 * Ad callback for MergeActivity that acts only in the two-argument a method: it empties the ad
 * container, drops facebookAd and, if the activity has no AdMob banner yet, creates one, adds it
 * to the container and loads it with a request from AdManager. The remaining callbacks are empty.
 */
package com.mp3.converter.audioeditor.activity;

import com.facebook.ads.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.monetization.AdManager;

class MergeAdListener implements com.facebook.ads.j {
    final MergeActivity activity;

    MergeAdListener(MergeActivity activity) {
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
            activity.facebookAd = null;
            if (activity.adView == null) {
                activity.adView = new AdView(activity);
                activity.adContainer.addView(activity.adView);
                AdRequest adRequest = AdManager.getInstance().loadAdmobBanner(activity, activity.adView);
                // A null request from AdManager leaves the banner in place but without an ad.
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

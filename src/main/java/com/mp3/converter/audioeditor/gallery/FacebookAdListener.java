/*
 * Listener for a Facebook ad on the gallery screen in which only the two-argument callback has a
 * body. That callback empties adsLayout and drops the activity's facebookAd. If no adView exists
 * yet, it builds one, adds it to adsLayout and loads the request from AdManager, skipping the load
 * when that request is null.
 */
package com.mp3.converter.audioeditor.gallery;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.monetization.AdManager;

class FacebookAdListener implements com.facebook.ads.j {
    final Ig_GalleryActivityNew activity;

    FacebookAdListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    public void a(com.facebook.ads.a_2 ad) {
    }

    // Falls back to an AdMob banner when the Facebook ad fails
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.h error) {
        try {
            this.activity.adsLayout.removeAllViews();
            this.activity.facebookAd = null;
            if (this.activity.adView == null) {
                this.activity.adView = new AdView(this.activity);
                this.activity.adsLayout.addView(this.activity.adView);
                AdRequest adRequest = AdManager.getInstance().loadAdmobBanner(this.activity, this.activity.adView);
                if (adRequest != null) {
                    this.activity.adView.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            // Any exception from clearing the layout, creating the view or loading the ad is only
            // printed here.
            e.printStackTrace();
        }
    }

    public void b(com.facebook.ads.a_2 ad) {
    }

    public void e(com.facebook.ads.a_2 ad) {
    }
}

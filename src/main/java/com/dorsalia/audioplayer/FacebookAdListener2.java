/*
 * Watches a Facebook Audience Network ad shown by the list activity and, when that ad reports an
 * error, swaps the activity's ad container over to an AdMob banner. It reads and writes the
 * activity's adContainer, facebookAdView and bannerAdView fields directly, so it must be built
 * with that activity.
 */
package com.dorsalia.audioplayer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.monetization.AdManager;

class FacebookAdListener2 implements AdListener {
    final AudioPlayerListActivity activity;

    FacebookAdListener2(AudioPlayerListActivity audioPlayerListActivity) {
        this.activity = audioPlayerListActivity;
    }

    /**
     * The other ad callbacks are left empty; only the error path changes any state.
     */
    @Override
    public void a(Ad ad) {
    }

    @Override
    public void b(Ad ad) {
    }

    @Override
    public void e(Ad ad) {
    }

    // Falls back to an AdMob banner when the Facebook ad fails
    @Override
    public void onError(Ad ad, AdError adError) {
        try {
            // The container is cleared and the Facebook view reference dropped before any banner
            // is added.
            this.activity.adContainer.removeAllViews();
            this.activity.facebookAdView = null;
            if (this.activity.bannerAdView == null) {
                this.activity.bannerAdView = new AdView(this.activity);
                this.activity.adContainer.addView(this.activity.bannerAdView);
                AdRequest request = AdManager.getInstance().loadAdmobBanner(this.activity, this.activity.bannerAdView);
                // When AdManager returns no request, the banner stays in the container without
                // loading an ad.
                if (request != null) {
                    this.activity.bannerAdView.loadAd(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

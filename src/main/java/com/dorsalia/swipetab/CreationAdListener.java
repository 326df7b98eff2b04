/*
 * Listens to the Facebook banner of a CreationActivity and, on error, falls back to an AdMob
 * banner in the same container; the other callbacks do nothing.
 */
package com.dorsalia.swipetab;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.monetization.AdManager;

class CreationAdListener implements com.facebook.ads.AdListener {

    final CreationActivity activity;

    CreationAdListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e(Ad ad) {
    }

    @Override
    public void a(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        try {
            // The failed Facebook view is removed and its reference cleared before the fallback is
            // added.
            activity.adContainer.removeAllViews();
            activity.facebookAdView = null;

            // The null check stops repeated errors from adding a second AdMob view. A request is
            // loaded only when loadAdmobBanner returns one.
            if (activity.adView == null) {
                activity.adView = new AdView(activity);
                activity.adContainer.addView(activity.adView);

                AdRequest adRequest = AdManager.getInstance().loadAdmobBanner(activity, activity.adView);
                if (adRequest != null) {
                    activity.adView.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(Ad ad) {

    }
}

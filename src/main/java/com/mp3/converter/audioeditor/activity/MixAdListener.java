package com.mp3.converter.audioeditor.activity;

import com.facebook.ads.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.monetization.AdManager;

/**
 * Facebook banner callbacks for the mix screen; only the error callback does any work.
 */
class MixAdListener implements com.facebook.ads.j {

    final MixActivity activity;

    MixAdListener(MixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 ad) {
    }

    /**
     * On a Facebook ad error the container is cleared and an AdMob banner is added and loaded,
     * only if none exists yet. A null request leaves that banner empty.
     */
    @Override
    public void a(a_2 ad, com.facebook.ads.h adError) {
        try {
            // The Facebook view is removed first, so the container never holds two banners.
            activity.adContainer.removeAllViews();
            activity.fbAdView = null;
            // This guard keeps repeated errors from adding a second AdMob banner.
            if (activity.adView == null) {
                activity.adView = new AdView(activity);
                activity.adContainer.addView(activity.adView);
                AdRequest adRequest = AdManager.getInstance().loadAdmobBanner(activity, activity.adView);
                if (adRequest != null) {
                    activity.adView.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            // Failures are logged, and the screen continues without a banner.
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

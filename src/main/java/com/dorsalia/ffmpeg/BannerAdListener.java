package com.dorsalia.ffmpeg;

import com.facebook.ads.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

// On a Facebook ad error, drops the Facebook ad view and falls back to an AdMob banner.
class BannerAdListener implements com.facebook.ads.j {

    private final ProgressShowActivity activity;

    BannerAdListener(ProgressShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 fbAd) {
        // no-op
    }

    /**
     * Replaces the failed Facebook banner with an AdMob banner. The bannerAdView null check keeps
     * repeated errors from adding a second AdMob view.
     */
    @Override
    public void a(a_2 fbAd, com.facebook.ads.h adError) {
        try {
            activity.admobBannerViewWrapper.removeAllViews();
            activity.facebookBannerAdView = null;
            if (activity.bannerAdView == null) {
                activity.bannerAdView = new AdView(activity);
                activity.admobBannerViewWrapper.addView(activity.bannerAdView);
                AdRequest adRequest =
                        com.mp3.converter.audioeditor.monetization.AdManager.getInstance().loadAdmobBanner(activity, activity.bannerAdView);
                // loadAdmobBanner may return null, and then no request is sent, so the empty AdView
                // stays in the layout.
                if (adRequest != null) {
                    activity.bannerAdView.loadAd(adRequest);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void b(a_2 fbAd) {
        // no-op
    }

    @Override
    public void e(a_2 fbAd) {
        // no-op
    }
}

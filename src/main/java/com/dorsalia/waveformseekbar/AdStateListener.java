/*
 * Swaps the editor's failed Facebook banner for an AdMob banner in the TrimActivity's ad
 * container.
 */
package com.dorsalia.waveformseekbar;

import com.facebook.ads.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.monetization.AdManager;

/**
 * Listener of the editor's Facebook banner: when it fails to load, an AdMob banner takes its
 * place (once). The other callbacks do nothing.
 */
class AdStateListener implements com.facebook.ads.j {
    final TrimActivity activity;

    AdStateListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 ad) {
    }

    /**
     * Clears the container and nativeAd, then creates an AdView only when none exists yet, so
     * repeated failures add at most one.
     */
    @Override
    public void a(a_2 ad, com.facebook.ads.h error) {
        try {
            activity.adContainer.removeAllViews();
            activity.nativeAd = null;
            if (activity.adView == null) {
                activity.adView = new AdView(activity);
                activity.adContainer.addView(activity.adView);
                // When loadAdmobBanner returns null, the AdView stays in the container but no ad
                // is loaded into it.
                AdRequest request = AdManager.getInstance().loadAdmobBanner(activity, activity.adView);
                if (request != null) {
                    activity.adView.loadAd(request);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and dropped, so a failed fallback leaves the editor
            // running.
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

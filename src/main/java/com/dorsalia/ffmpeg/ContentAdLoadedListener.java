/*
 * Fills the AdMob content native ad view when such an ad loads and makes it the only visible ad
 * container. Headline, body, call to action and advertiser are always written, while the main
 * image and logo are optional.
 */
package com.dorsalia.ffmpeg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;

// Populates the AdMob content-ad view.
class ContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {

    private final ProgressShowActivity activity;

    ContentAdLoadedListener(ProgressShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        activity.contentAdView.setVisibility(View.VISIBLE);
        activity.appInstallAdView.setVisibility(View.GONE);
        activity.facebookNativeAdViewGroup.setVisibility(View.GONE);

        ((TextView) activity.contentAdView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) activity.contentAdView.getBodyView()).setText(ad.getBody());
        ((TextView) activity.contentAdView.getCallToActionView()).setText(ad.getCallToAction());
        ((TextView) activity.contentAdView.getAdvertiserView()).setText(ad.getAdvertiser());

        List<NativeAd.Image> images = ad.getImages();
        // Only the first image is shown; with an empty list the image view keeps whatever drawable
        // it already had.
        if (images.size() > 0) {
            ((ImageView) activity.contentAdView.getImageView())
                    .setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logo = ad.getLogo();
        if (logo == null) {
            // INVISIBLE keeps the logo's space so the layout stays stable.
            activity.contentAdView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) activity.contentAdView.getLogoView()).setImageDrawable(logo.getDrawable());
            activity.contentAdView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Attached last, after every asset view is filled in.
        activity.contentAdView.setNativeAd(ad);
    }
}

/*
 * Fills the AdMob app-install native ad view on ProgressShowActivity when such an ad loads, and
 * makes it the only visible ad container by hiding the content-ad view and the Facebook native
 * group. Headline, body, call to action and icon are always written, while price, store and star
 * rating are optional and toggle their own views. The ad is attached to the view only after every
 * asset view is filled in.
 */
package com.dorsalia.ffmpeg;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

// Populates the AdMob app-install ad view.
class AppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    private final ProgressShowActivity activity;

    AppInstallAdListener(ProgressShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        // Exactly one of the three ad containers stays visible; ContentAdLoadedListener does the
        // same for the content-ad view.
        activity.contentAdView.setVisibility(View.GONE);
        activity.appInstallAdView.setVisibility(View.VISIBLE);
        activity.facebookNativeAdViewGroup.setVisibility(View.GONE);

        ((TextView) activity.appInstallAdView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) activity.appInstallAdView.getBodyView()).setText(ad.getBody());
        ((Button) activity.appInstallAdView.getCallToActionView()).setText(ad.getCallToAction());
        ((ImageView) activity.appInstallAdView.getIconView())
                .setImageDrawable(ad.getIcon().getDrawable());

        if (ad.getPrice() == null) {
            // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when
            // an ad has no price; the store and rating views follow the same rule.
            activity.appInstallAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            activity.appInstallAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) activity.appInstallAdView.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            activity.appInstallAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            activity.appInstallAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) activity.appInstallAdView.getStoreView()).setText(ad.getStore());
        }

        if (ad.getStarRating() == null) {
            activity.appInstallAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) activity.appInstallAdView.getStarRatingView())
                    .setRating(ad.getStarRating().floatValue());
            activity.appInstallAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        activity.appInstallAdView.setNativeAd(ad);
    }
}

/*
 * Loaded callback for an AdMob app install ad. It shows appInstallAdView, hides the content and
 * Facebook ad views, and copies the ad's assets into the view's registered child views before
 * handing the ad to the view.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd.OnAppInstallAdLoadedListener;

class  NativeAppInstallAdListener implements OnAppInstallAdLoadedListener {

    final  VideoToMp3Activity activity;

    NativeAppInstallAdListener(VideoToMp3Activity activity) {
        this.activity = activity;
    }

    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        // Afterwards only the install container is visible; NativeContentAdListener sets the same
        // three views the other way round.
        activity.contentAdView.setVisibility(View.GONE);
        activity.appInstallAdView.setVisibility(View.VISIBLE);
        activity.fbAdView.setVisibility(View.GONE);
        ((TextView)activity.appInstallAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView)activity.appInstallAdView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button)activity.appInstallAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView)activity.appInstallAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        // Price, store and star rating are optional assets. A missing one is made INVISIBLE, which
        // hides it but keeps its layout space so the other views do not shift.
        if (nativeAppInstallAd.getPrice() == null) {
            activity.appInstallAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            activity.appInstallAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)activity.appInstallAdView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }
        if (nativeAppInstallAd.getStore() == null) {
            activity.appInstallAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            activity.appInstallAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)activity.appInstallAdView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }
        if (nativeAppInstallAd.getStarRating() == null) {
            activity.appInstallAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar)activity.appInstallAdView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
            activity.appInstallAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // setNativeAd is called last, after every asset view is filled, tying the ad to the view
        // that now shows its content.
        activity.appInstallAdView.setNativeAd(nativeAppInstallAd);
    }
}

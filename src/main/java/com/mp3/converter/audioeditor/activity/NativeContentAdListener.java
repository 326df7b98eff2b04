/*
 * Loaded callback for an AdMob content ad. It makes contentAdView the only visible ad container
 * and fills headline, body, call to action and advertiser. It then sets the first image and the
 * optional logo and attaches the ad to the view.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd.Image;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener;

import java.util.List;

class NativeContentAdListener implements OnContentAdLoadedListener {
    final  VideoToMp3Activity activity;

    NativeContentAdListener(VideoToMp3Activity activity) {
        this.activity = activity;
    }

    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        activity.contentAdView.setVisibility(View.VISIBLE);
        activity.appInstallAdView.setVisibility(View.GONE);
        activity.fbAdView.setVisibility(View.GONE);
        ((TextView)activity.contentAdView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView)activity.contentAdView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView)activity.contentAdView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView)activity.contentAdView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List images = nativeContentAd.getImages();
        // Only the first image is shown; with an empty list the image view keeps whatever drawable
        // it had before.
        if (images.size() > 0)
            ((ImageView)activity.contentAdView.getImageView()).setImageDrawable(((Image)images.get(0)).getDrawable());
        Image logoimage = nativeContentAd.getLogo();
        // A missing logo is hidden with INVISIBLE, which keeps its space in the layout.
        if (logoimage == null) {
            activity.contentAdView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView)activity.contentAdView.getLogoView()).setImageDrawable(logoimage.getDrawable());
            activity.contentAdView.getLogoView().setVisibility(View.VISIBLE);
        }
        activity.contentAdView.setNativeAd(nativeContentAd);
    }
}

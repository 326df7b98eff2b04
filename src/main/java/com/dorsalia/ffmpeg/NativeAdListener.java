/*
 * The load callback acts only for the ad stored in ProgressShowActivity.interstitialAd, so
 * callbacks from other ads change nothing. It hides the content-ad view, shows the Facebook group,
 * writes the text views from the ad and registers the group with the icon view and a click list of
 * just the title and the call-to-action button. Errors are logged with the activity's class tag
 * before loadInterstitialAd runs.
 */
package com.dorsalia.ffmpeg;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.a_2;
import com.mp3.converter.audioeditor.R;

import java.util.ArrayList;
import java.util.List;

// Facebook native-ad listener for fbNativeLayout: on error starts the interstitial load,
// on load fills in the native ad views and registers the clickable ones.
class NativeAdListener implements com.facebook.ads.ay {

    private final ProgressShowActivity activity;

    NativeAdListener(ProgressShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 fbAd) {
        // no-op
    }

    @Override
    public void a(a_2 fbAd, com.facebook.ads.h adError) {
        Log.e(ProgressShowActivity.CLASS_NAME, "onError: " + adError.b());
        activity.loadInterstitialAd();
    }

    @Override
    public void b(a_2 fbAd) {
        // Returns early when no ad is stored or the callback is for a different instance;
        // identity, not equality, is compared.
        if (activity.interstitialAd == null || activity.interstitialAd != fbAd) {
            return;
        }
        activity.contentAdView.setVisibility(View.GONE);
        activity.facebookNativeAdViewGroup.setVisibility(View.VISIBLE);
        activity.interstitialAd.u();
        RelativeLayout adChoicesHolder =
                (RelativeLayout) activity.facebookNativeAdViewGroup.findViewById(R.id.ad_choices_container);
        // Inserted at index 0 so it sits beneath any other children of the holder.
        adChoicesHolder.addView(
                new com.facebook.ads.b_2(activity, activity.interstitialAd, true), 0);
        TextView title = (TextView) activity.facebookNativeAdViewGroup.findViewById(R.id.native_ad_title);
        TextView subtitle =
                (TextView) activity.facebookNativeAdViewGroup.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel =
                (TextView) activity.facebookNativeAdViewGroup.findViewById(R.id.native_ad_sponsored_label);
        AdIconView iconView =
                (AdIconView) activity.facebookNativeAdViewGroup.findViewById(R.id.native_icon_view);
        Button callToAction =
                (Button) activity.facebookNativeAdViewGroup.findViewById(R.id.native_ad_call_to_action);
        callToAction.setText(activity.interstitialAd.n());
        // The button is INVISIBLE rather than GONE when k() is false, keeping its space.
        callToAction.setVisibility(activity.interstitialAd.k() ? View.VISIBLE : View.INVISIBLE);
        title.setText(activity.interstitialAd.m());
        subtitle.setText(activity.interstitialAd.o());
        sponsoredLabel.setText(activity.interstitialAd.p());
        // Only these two views respond to clicks; the subtitle and the sponsored label are not in
        // the click list, and the icon is passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        activity.interstitialAd.a(activity.facebookNativeAdViewGroup, iconView, clickableViews);
    }

    @Override
    public void c(a_2 fbAd) {
        // no-op
    }

    @Override
    public void e(a_2 fbAd) {
        // no-op
    }
}

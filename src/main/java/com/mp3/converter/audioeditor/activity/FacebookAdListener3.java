/*
 * Ad listener for VideoToMp3Activity's fbAdHandle. On error it logs and asks the activity to load
 * ads again. In b it switches the visible ad container to fbAdView and fills its title, body,
 * sponsored label, call-to-action and ad-choices views from the handle. The callbacks a(ad), c and
 * e do nothing.
 */
package com.mp3.converter.audioeditor.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.a_2;
import com.facebook.ads.ay;
import com.facebook.ads.b_2;
import com.facebook.ads.h;

import java.util.ArrayList;

class FacebookAdListener3 implements ay {

    final  VideoToMp3Activity activity;

    FacebookAdListener3(VideoToMp3Activity activity) {
        this.activity = activity;
    }

    public void a(a_2 ad) {
    }
 public void a(a_2 ad, h adError) {
        // Logs the text from adError.b() under the activity's tag, then calls loadAds so the
        // activity can try again.
        Log.e(VideoToMp3Activity.className, (new StringBuilder()).append("onError: ").append(adError.b()).toString());
        activity.loadAds();
    }
    public void b(a_2 ad) {
        // Acts only when the reported ad is the same object as the activity's current handle, so a
        // callback for an older handle leaves the layout alone.
        if (activity.fbAdHandle != null && activity.fbAdHandle == ad) {
            activity.contentAdView.setVisibility(View.GONE);
            activity.fbAdView.setVisibility(View.VISIBLE);
            activity.fbAdHandle.u();
            RelativeLayout adChoicesContainer = (RelativeLayout) activity.fbAdView.findViewById(com.mp3.converter.audioeditor.R.id.ad_choices_container);
            b_2 adChoicesView = new b_2(activity, activity.fbAdHandle, true);
            // The new b_2 view goes in at index 0, ahead of any children the container already
            // has.
            adChoicesContainer.addView((View) adChoicesView, 0);
            TextView addTitle = (TextView) activity.fbAdView.findViewById(com.mp3.converter.audioeditor.R.id.native_ad_title);
            TextView addBody = (TextView) activity.fbAdView.findViewById(com.mp3.converter.audioeditor.R.id.native_ad_social_context);
            TextView sponsoredLabel = (TextView) activity.fbAdView.findViewById(com.mp3.converter.audioeditor.R.id.native_ad_sponsored_label);
            AdIconView adIconView = (AdIconView) activity.fbAdView.findViewById(com.mp3.converter.audioeditor.R.id.native_icon_view);
            Button nativeAdCallToAction = (Button) activity.fbAdView.findViewById(com.mp3.converter.audioeditor.R.id.native_ad_call_to_action);
            nativeAdCallToAction.setText(activity.fbAdHandle.n());
            byte visibility;
            // 0 and 4 are the values of View.VISIBLE and View.INVISIBLE, so when k() is false the
            // button is hidden but still takes its space.
            if (activity.fbAdHandle.k())
                visibility = 0;
            else
                visibility = 4;
            nativeAdCallToAction.setVisibility(visibility);
            addTitle.setText(activity.fbAdHandle.m());
            addBody.setText(activity.fbAdHandle.o());
            sponsoredLabel.setText(activity.fbAdHandle.p());
            // Only the title and the call-to-action button go in this list, which is passed with
            // fbAdView and the icon view to the handle's a method.
            ArrayList clickableViews = new ArrayList();
            clickableViews.add(addTitle);
            clickableViews.add(nativeAdCallToAction);
            activity.fbAdHandle.a(activity.fbAdView, adIconView, clickableViews);
        }
    }

    public void c(a_2 ad) {
    }

    public void e(a_2 ad) {
    }
}

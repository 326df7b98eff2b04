/*
 * Listener registered with the Facebook ads library for the edit screen. Only the two-argument
 * callback has a body; it swaps the Facebook ad for an AdMob banner.
 */
package com.dorsalia.wave2;

import com.facebook.ads.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.monetization.AdManager;

class FacebookAdListener implements com.facebook.ads.j
{
    final RingdroidEditActivity activity;			
    FacebookAdListener(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void e(a_2 ad)
    {
    }

    @Override
    public void b(a_2 ad)
    {
    }

    @Override
    public void a(a_2 ad)
    {
    }

    // Falls back to an AdMob banner when the Facebook ad fails
    @Override
    public void a(a_2 ad, com.facebook.ads.h adError)
    {
        try
        {
            // The container is emptied and the Facebook ad reference dropped before any AdMob view
            // is added.
            activity.adContainer.removeAllViews();
            activity.facebookAd = null;
            // An AdView is created only once; if one already exists, the container is left empty.
            if(activity.adView == null){
                activity.adView = new AdView(activity);
                activity.adContainer.addView(activity.adView);
                AdRequest adrequest = AdManager.getInstance().loadAdmobBanner(activity,activity.adView);
                // loadAdmobBanner may return null, and then the view stays in the container with
                // no request loaded.
                if(adrequest!=null){
                    activity.adView.loadAd(adrequest);
                }
            }
        } catch(Exception e){
            // Any exception is only printed, and the container keeps whatever state it reached.
            e.printStackTrace();
        }
    }
    
        
}

package com.mp3.converter.audioeditor.monetization;

import android.content.Context;

import com.facebook.ads.ay;
import com.facebook.ads.az;
import com.facebook.ads.m;
import com.facebook.ads.n;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mp3.converter.audioeditor.ads.AesCipher;
import com.mp3.converter.audioeditor.ads.PermissionHelper;
import com.mp3.converter.audioeditor.analytics.AnalyticsTracker;

public class AdManager {
    static final String logTag = "com.mp3.converter.audioeditor.e.a";

    private static AdManager instance;
 

    private boolean initialized = false;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }


 
    private String decrypt(String encryptedString) {
        return AesCipher.decrypt(encryptedString, "DECRYPTION_KEY_PLACEHOLDER");
    }

    public az loadFacebookAd(Context context, ay facebookAdListener) {
        if (PermissionHelper.hasPermission(context)) {
           
            String s = decrypt("");
      
            az handle = new az(context, s);
            handle.a(facebookAdListener);
            handle.i();
            return handle;
        } else {
            return null;
        }
    }

    public AdRequest loadAdmobBanner(Context context, AdView bannerView) {
        bannerView.setAdSize(AdSize.BANNER);
        if (PermissionHelper.hasPermission(context)) {
          
            String s = decrypt("");
            
            bannerView.setAdUnitId(s);
            AdRequest request = new AdRequest.Builder()
                    .build();
            bannerView.setAdListener(new BannerAdListener(this));
            return request;
        } else {
            return null;
        }
    }

    public void registerAdPlacements(Context context) {
        // Admob
        AnalyticsTracker.registerPlacement(context, "default", "admob", decrypt(""), 1, 1, 0, 0, 0, 0);

        // Begin FB Placements
        String fbPlacement = decrypt("");
        AnalyticsTracker.registerPlacement(context, "run_app", "fb", fbPlacement, 1, 2, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "AudioPlayerActivity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "AudioPlayerListActivity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "CreationActivity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "FilePickerActivity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "GalleryActivity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "ListActivity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "MergeActivity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "MixActivity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "TrimActivity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "TagChangeActivity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "ProgressActivity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
        AnalyticsTracker.registerPlacement(context, "VideoToMp3Activity", "fb", fbPlacement, 2, 3, 0, 0, 0, 0);
    }

    public void loadAdmobNativeAds(Context context,
                                   NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener,
                                   NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdLoadedListener,
                                   AdListener adListener) {
        if (PermissionHelper.hasPermission(context)) {
            
            String s = decrypt("");
      
            AdLoader.Builder builder = new AdLoader.Builder(context, s);
            builder.forContentAd(contentAdLoadedListener);
            builder.forAppInstallAd(appInstallAdLoadedListener);
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(adListener != null
                    ? adListener
                    : new NativeAdListener(this))
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }

    public n createFacebookBanner(Context context) {
        if (PermissionHelper.hasPermission(context)) {
      
            String s = decrypt("");
            
            return new n(context, s, m.c);
        }
        return null;
    }

    public boolean isInitialized() {
        return this.initialized;
    }
}

package com.mp3.converter.audioeditor.monetization;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final AdManager adManager;

    BannerAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.e(AdManager.logTag, "onAdFailedToLoad: " + errorCode);
    }
}

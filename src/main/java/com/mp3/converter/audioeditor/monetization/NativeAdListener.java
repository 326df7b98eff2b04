package com.mp3.converter.audioeditor.monetization;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

  class NativeAdListener extends AdListener {

    final AdManager adManager;

    NativeAdListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.e(AdManager.logTag, "onAdFailedToLoad: Admob " + errorCode);
    }
}

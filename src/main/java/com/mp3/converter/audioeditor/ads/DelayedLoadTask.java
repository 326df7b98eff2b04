package com.mp3.converter.audioeditor.ads;

import android.app.Activity;

/**
 * Timeout run on the main handler; checks state at run time, not at scheduling.
 */
final class DelayedLoadTask implements Runnable {
    final Activity activity;
    final String key;

    DelayedLoadTask(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void run() {
        //nothing to report without a listener or an activity
        if (AdManager.listener == null || activity == null) {
            return;
        }
        //main ad still not loaded: drop the request and hide
        if (AdManager.isRequested(key) && !AdManager.isLoaded(AdManager.mainAdKey) && key != null && key.equals(AdManager.mainAdKey)) {
            AdManager.removeRequested(key);
            AdManager.listener.onAdHidden(activity);
            return;
        }
        //requested ad still not loaded: clear it and report completion
        if ((AdManager.isRequested(key) && !AdManager.isLoaded(key))) {
            AdManager.clearAd(key);
            AdManager.listener.onAdHidden(activity);
            AdManager.listener.onAdRequestComplete(activity, key);
            return;
        }
    }

}

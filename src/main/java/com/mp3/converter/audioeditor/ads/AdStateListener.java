/*
 * Callbacks that report ad display, hiding, the end of a keyed request, and dismissal of the main
 * ad.
 */
package com.mp3.converter.audioeditor.ads;

import android.app.Activity;

public interface AdStateListener {
    void onAdDisplayed(Activity activity);

    void onAdHidden(Activity activity);

    void onAdRequestComplete(Activity activity, String key);

    void onAdDismissed();
}

package com.mp3.converter.audioeditor.overlay;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's overlay service (ads shown over other apps), which the app starts
 * with its ads and switches off when ads are off. It starts nothing and shows nothing.
 */
public final class AudioReceiver {
    private AudioReceiver() {
    }

    public static void init(Activity activity) {
    }

    public static void setEnabled(Activity activity, boolean enabled) {
    }
}

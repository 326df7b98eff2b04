package com.mp3.converter.audioeditor.tracking;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK's screen views, under the package one screen imports it from.
 * It records nothing and sends nothing.
 */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    /**
     * Records that a screen was shown: nothing is recorded.
     */
    public static void trackScreen(String screen, Activity activity) {
    }
}

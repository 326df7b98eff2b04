package com.mp3.converter.audioeditor.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics and ad-placement SDK: screen views and the ad placements of the
 * app. It records nothing and sends nothing.
 */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    /**
     * Records that a screen was shown: nothing is recorded.
     */
    public static void trackScreen(String screen, Activity activity) {
    }

    /**
     * Registers an ad placement (key, network, unit id and its show rules): nothing is recorded.
     */
    public static void registerPlacement(Context context, String key, String network, String unitId,
                                         int a, int b, int c, int d, int e, int f) {
    }
}

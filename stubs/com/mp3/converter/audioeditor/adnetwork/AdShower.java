package com.mp3.converter.audioeditor.adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad-mediation SDK's start-up. It opens no connection and fetches no settings:
 * {@link #init} reports back at once, posted on the main looper, as a start without success
 * (0), so that the app goes on to request its first ad (which then ends in "no fill").
 */
public final class AdShower {
    private AdShower() {
    }

    /**
     * Starts the SDK for a section of the app; the listener hears {@code onResult(0, "")}.
     */
    public static void init(Activity activity, int section, final AdOpenListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(0, "");
            }
        });
    }
}

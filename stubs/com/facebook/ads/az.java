package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network's {@code NativeAd} under its obfuscated name. It opens
 * no connection: a load ({@link #i()}) always ends, posted on the main looper, in the listener's
 * error callback with the "no fill" error, so it never has content: its texts are null and it
 * has no call to action.
 */
public class az implements a_2 {
    private ay listener;

    public az(Context context, String placementId) {
    }

    /**
     * Sets the listener that hears of this ad's load.
     */
    public void a(ay listener) {
        this.listener = listener;
    }

    /**
     * Loads the ad: no ad is filled, the listener is told of the "no fill" error.
     */
    public void i() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(az.this, h.NO_FILL);
                }
            }
        });
    }

    /**
     * Unregisters the views of an earlier {@link #a(View, AdIconView, List)}; there are none.
     */
    public void u() {
    }

    /**
     * Registers the views that show this ad; nothing is shown.
     */
    public void a(View adView, AdIconView iconView, List<View> clickableViews) {
    }

    /**
     * Whether the ad has a call to action: never.
     */
    public boolean k() {
        return false;
    }

    /**
     * The advertiser's name: none.
     */
    public String m() {
        return null;
    }

    /**
     * The call-to-action text: none.
     */
    public String n() {
        return null;
    }

    /**
     * The social context text: none.
     */
    public String o() {
        return null;
    }

    /**
     * The "sponsored" label: none.
     */
    public String p() {
        return null;
    }
}

package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * Stand-in for Facebook Audience Network's banner {@code AdView}. It stays an empty view and
 * opens no connection: a load ({@link #loadAd()} or its obfuscated name {@link #a()}) always ends,
 * posted on the main looper, in the listener's error callback with the "no fill" error. The
 * obfuscated name of the same banner is {@link n}.
 */
public class AdView extends RelativeLayout implements a_2 {
    private j listener;
    private AdListener namedListener;

    AdView(Context context, String placementId, m size) {
        super(context);
    }

    /**
     * Sets the listener that hears of this banner's load; replaces any listener set before.
     */
    public void setAdListener(j listener) {
        this.listener = listener;
        this.namedListener = null;
    }

    /**
     * Sets the listener that hears of this banner's load; replaces any listener set before.
     */
    public void setAdListener(AdListener listener) {
        this.namedListener = listener;
        this.listener = null;
    }

    /**
     * Loads the banner: no ad is filled, the listener is told of the "no fill" error.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(AdView.this, h.NO_FILL);
                } else if (namedListener != null) {
                    namedListener.onError(AdView.this, h.NO_FILL);
                }
            }
        });
    }

    /**
     * The obfuscated name of {@link #loadAd()}.
     */
    public void a() {
        loadAd();
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' banner {@code AdView}. It stays an empty view and opens no
 * connection: {@link #loadAd(AdRequest)} always ends, posted on the main looper, in the
 * listener's {@code onAdFailedToLoad} with the "no fill" code.
 */
public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored here; the real view must have its size set before loadAd.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Sets the listener that hears of this banner's loads.
     */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads a banner: no ad is filled, the listener hears "no fill".
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}

package com.facebook.ads.internal.u.d;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's internal error log (obfuscated name). It records
 * nothing.
 */
public final class a {
    private a() {
    }

    /**
     * Logs an error of the given kind and code: nothing is recorded or sent.
     */
    public static void a(Context context, String kind, int code, Exception error) {
    }
}

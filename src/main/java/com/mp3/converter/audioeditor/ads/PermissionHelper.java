package com.mp3.converter.audioeditor.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The gate before an ad: an ad is made, requested or shown only while the device has a
 * connected network.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /**
     * Whether an ad may be made, requested or shown now: true while a network is connected.
     */
    public static boolean hasPermission(Context context) {
        // A missing connectivity service counts as no network, so ads are refused.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected network counts; one that is still connecting gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}

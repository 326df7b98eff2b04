/*
 * Completion callback for media scans whose handler takes no action when a scan finishes, whatever
 * path or Uri it reports.
 */
package com.dorsalia.ffmpeg;

import android.media.MediaScannerConnection;
import android.net.Uri;

// No-op media-scan completion callback.
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    private final ProgressShowActivity activity;

    MediaScanListener(ProgressShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}

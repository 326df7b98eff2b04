/*
 * Receives each media scanner completion, which can arrive off the UI thread. It posts a
 * ScanProgressRunnable to the UI thread, and that runnable increments the count and updates the
 * views.
 */
package com.mp3.converter.audioeditor.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class TransparentMediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{

    final TransparentActivity activity;

    TransparentMediaScanListener(TransparentActivity transparentActivity) {
        activity = transparentActivity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        // Each completed scan posts exactly one runnable, so the count tracks one per scanned
        // file.
        activity.runOnUiThread(new ScanProgressRunnable(this));
    }
}

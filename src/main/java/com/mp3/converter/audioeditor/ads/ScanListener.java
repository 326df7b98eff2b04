/*
 * Supplies the completion callback for media scans, ignoring both the scanned path and the
 * resulting URI.
 */
package com.mp3.converter.audioeditor.ads;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    ScanListener() {
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
    }
}

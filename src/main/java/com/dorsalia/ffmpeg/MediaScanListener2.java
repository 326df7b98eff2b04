/*
 * Runs when a MediaScannerConnection scan finishes. It logs the path this listener was built with,
 * then rebuilds MediaFiles.selectedTracks from Track.getItems using MainActivity.instance.
 */
package com.dorsalia.ffmpeg;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.entity.Track;
import com.mp3.converter.audioeditor.ads.MediaFiles;

class MediaScanListener2 implements MediaScannerConnection.OnScanCompletedListener {

    final servicestart service;
    final String scannedPath;

    MediaScanListener2(servicestart service, String scannedPath) {
        this.service = service;
        this.scannedPath = scannedPath;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // This logs scannedPath, the value given to the constructor. The callback's own path and
        // uri arguments are not used.
        Log.e("trim", "scanc" + scannedPath);
        // This runs on whatever thread the scanner uses for the callback, and it replaces the
        // shared static list outright.
        MediaFiles.selectedTracks = Track.getItems(MainActivity.instance);
    }
}

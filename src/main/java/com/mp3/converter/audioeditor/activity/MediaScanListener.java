/*
 * When a media scan finishes, it reloads the shared selectedTracks list through Track.getItems on
 * MainActivity.instance and ignores the scanned path and uri it receives.
 */
package com.mp3.converter.audioeditor.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.mp3.converter.audioeditor.entity.Track;
import com.mp3.converter.audioeditor.ads.MediaFiles;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final MainActivity activity;

    MediaScanListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        MediaFiles.selectedTracks = Track.getItems(MainActivity.instance);
    }
}

/*
 * Receives media scanner completion callbacks for the tag editor and ignores both the path and the
 * URI, so the activity state is not changed.
 */
package com.mp3.converter.audioeditor.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class TagMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final TagChangeActivity activity;

    TagMediaScanListener(TagChangeActivity tagChangeActivity) {
        activity = tagChangeActivity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}

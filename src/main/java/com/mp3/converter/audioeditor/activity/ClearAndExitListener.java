/*
 * Leaves MergeActivity through its back handling, then empties the shared static track list so the
 * next merge screen starts with no tracks.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

import com.mp3.converter.audioeditor.ads.MediaFiles;

class ClearAndExitListener implements View.OnClickListener {
    final MergeActivity activity;

    ClearAndExitListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        MediaFiles.trackList.clear();
    }
}

/*
 * Empties the shared static track list and tells MergeActivity's adapter to redraw, so the list on
 * screen matches the now empty data.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

import com.mp3.converter.audioeditor.ads.MediaFiles;

class ClearListListener implements View.OnClickListener {
    final MergeActivity activity;

    ClearListListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaFiles.trackList.clear();
        activity.trackAdapter.notifyDataSetChanged();
    }
}

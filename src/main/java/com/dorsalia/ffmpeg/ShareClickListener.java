/*
 * Click handler that shares whatever AppState.currentFilePath names at tap time, so it follows the
 * latest output rather than a path captured earlier.
 */
package com.dorsalia.ffmpeg;

import android.view.View;

import com.dorsalia.swipetab.TrackActions;

// Hands the current output file to TrackActions.shareTrack.
class ShareClickListener implements View.OnClickListener {

    private final ProgressShowActivity activity;

    ShareClickListener(ProgressShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackActions.shareTrack(activity, AppState.currentFilePath);
    }
}

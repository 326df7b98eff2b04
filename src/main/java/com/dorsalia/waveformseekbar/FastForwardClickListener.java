/*
 * Jumps playback 5000 ms ahead, never past playEndPixel, while playing. When stopped, no seek
 * happens: focus moves to the end marker and that marker is passed to the activity's
 * onMarkerFocusLost.
 */
package com.dorsalia.waveformseekbar;

import android.view.View;

class FastForwardClickListener implements View.OnClickListener {
    final TrimActivity activity;

    FastForwardClickListener(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            int newPos = activity.mediaPlayer.getCurrentPosition() + 5000;
            // e.g. at 38000 ms with playEndPixel 40000, fast-forward stops at 40000.
            if (newPos > activity.playEndPixel) newPos = activity.playEndPixel;
            activity.mediaPlayer.seekTo(newPos);
        } else {
            activity.endMarker.requestFocus();
            activity.onMarkerFocusLost(activity.endMarker);
        }
    }
}

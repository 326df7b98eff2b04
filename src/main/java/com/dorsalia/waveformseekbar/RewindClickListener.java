package com.dorsalia.waveformseekbar;

import android.view.View;

/**
 * While playing, jumps back 5 s but never before the selection start; otherwise hands the start
 * marker to the keyboard for nudging.
 */
class RewindClickListener implements View.OnClickListener {
    final TrimActivity activity;

    RewindClickListener(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            int newPos = activity.mediaPlayer.getCurrentPosition() - 5000;
            // Clamp keeps the seek inside the selection, e.g. at 7000 ms with playStartPixel 3000 a
            // rewind lands on 3000, not 2000.
            if (newPos < activity.playStartPixel) newPos = activity.playStartPixel;
            activity.mediaPlayer.seekTo(newPos);
        } else {
            activity.startMarker.requestFocus();
            activity.onMarkerFocusLost(activity.startMarker);
        }
    }
}

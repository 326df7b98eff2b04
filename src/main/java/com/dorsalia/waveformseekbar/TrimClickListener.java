package com.dorsalia.waveformseekbar;

import android.view.View;

/**
 * "Mark end": while playing, moves the end marker to the play position and pauses.
 */
class TrimClickListener implements View.OnClickListener {
    final TrimActivity activity;

    TrimClickListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying) {
            // The player's position counts from playStartOffset, so the offset is added before it
            // is turned into a waveform pixel.
            activity.endFrame = activity.waveform.millisToFrame(activity.mediaPlayer.getCurrentPosition() + activity.playStartOffset);
            activity.updatePositions();
            activity.pausePlayback();
        }
    }
}

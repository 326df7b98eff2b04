package com.dorsalia.waveformseekbar;

import android.view.View;

/**
 * "Mark start": while playing, moves the start marker to the play position; playback goes on.
 */
class MarkClickListener implements View.OnClickListener {
    final TrimActivity activity;

    MarkClickListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing unless playing; the end marker is left as it is.
        if (activity.isPlaying) {
            // The position is the player's time plus playStartOffset, converted to a frame.
            activity.startFrame = activity.waveform.millisToFrame(activity.mediaPlayer.getCurrentPosition() + activity.playStartOffset);
            activity.updatePositions();
        }
    }
}

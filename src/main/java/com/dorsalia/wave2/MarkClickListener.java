package com.dorsalia.wave2;

import android.view.View;

/**
 * "Mark start": while playing, moves the start marker to the play position; playback goes on.
 */
class MarkClickListener implements View.OnClickListener {
    final RingdroidEditActivity activity;

    MarkClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing unless playing; the end marker is left as it is.
        if (activity.playing) {
            // The position is the player's time plus playOffset, converted to pixels at the
            // current zoom.
            activity.startFrame = activity.waveform.millisecsToPixels(activity.player.getCurrentPosition() + activity.playOffset);
            activity.updateDisplay();
        }
    }
}

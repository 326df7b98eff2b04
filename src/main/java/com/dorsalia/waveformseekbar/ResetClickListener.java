/*
 * Reset button: pauses playback, sets the static AudioCutBroadcastRecever.cutStatus back to 0,
 * then calls resetTrim on the activity.
 */
package com.dorsalia.waveformseekbar;

import android.view.View;

import com.dorsalia.ffmpeg.AudioCutBroadcastRecever;

class ResetClickListener implements View.OnClickListener {
    final TrimActivity activity;

    ResetClickListener(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pausePlayback();
        AudioCutBroadcastRecever.cutStatus = 0;
        activity.resetTrim();
    }
}

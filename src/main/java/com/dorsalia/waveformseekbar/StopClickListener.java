package com.dorsalia.waveformseekbar;

import android.view.View;

/**
 * The zoom-out button: shows the waveform at half the scale.
 */
class StopClickListener implements View.OnClickListener {
    final TrimActivity activity;

    StopClickListener(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onZoomOut();
    }
}

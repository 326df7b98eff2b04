package com.dorsalia.waveformseekbar;

import android.view.View;

/**
 * The zoom-in button: shows the waveform at twice the scale.
 */
class PlayClickListener implements View.OnClickListener {
    final TrimActivity activity;

    PlayClickListener(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onZoomIn();
    }
}

package com.dorsalia.waveformseekbar;

import android.view.View;

/**
 * Delegates to the activity's stop.
 */
class StopClickListener implements View.OnClickListener {
    final TrimActivity activity;

    StopClickListener(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stop();
    }
}

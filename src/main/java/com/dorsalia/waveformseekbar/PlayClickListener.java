package com.dorsalia.waveformseekbar;

import android.view.View;

/**
 * Delegates to the activity's play toggle.
 */
class PlayClickListener implements View.OnClickListener {
    final TrimActivity activity;

    PlayClickListener(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.play();
    }
}

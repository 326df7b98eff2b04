/*
 * Tapping the start field starts playback from the current start frame through the activity's
 * playFrom.
 */
package com.dorsalia.waveformseekbar;

import android.view.View;

class StartFieldClickListener implements View.OnClickListener {
    final TrimActivity activity;

    StartFieldClickListener(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playFrom(activity.startFrame);
    }
}

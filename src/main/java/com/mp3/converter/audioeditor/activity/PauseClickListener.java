/*
 * Click handler that pauses the video if it is playing and then opens the activity's time picker,
 * so the picker is shown over a paused preview.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

class PauseClickListener implements android.view.View.OnClickListener { 

    final  VideoToMp3Activity activity;

    PauseClickListener(VideoToMp3Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.videoView.isPlaying())
            activity.videoView.pause();
        activity.showTimePicker();
    }
}

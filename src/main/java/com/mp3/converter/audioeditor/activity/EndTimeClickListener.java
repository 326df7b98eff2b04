/*
 * Click handler that copies the current trim end time into the four end-time text fields of
 * VideoToMp3Activity.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

class EndTimeClickListener implements android.view.View.OnClickListener { 

    final  VideoToMp3Activity activity;

    EndTimeClickListener(VideoToMp3Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // formatTime must give at least three colon-separated fields (hour, minute, second), or
        // parts[2] throws; the milliseconds field is always reset to 000.
        String parts[] = VideoToMp3Activity.formatTime((int)VideoToMp3Activity.endTimeMs).split(":");
        activity.endTimeHour.setText(parts[0]);
        activity.endTimeMin.setText(parts[1]);
        activity.endTimeSec.setText(parts[2]);
        activity.endTimeMillis.setText("000");
    }
}

/*
 * Click handler that copies the current trim start time into the four start-time text fields.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

class  StartTimeClickListener implements android.view.View.OnClickListener { 
    final  VideoToMp3Activity activity;

    StartTimeClickListener(VideoToMp3Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Relies on formatTime giving at least three colon-separated fields. The milliseconds
        // field is always set to 000, dropping any fraction of a second.
        String parts[] = VideoToMp3Activity.formatTime((int)VideoToMp3Activity.startTimeMs).split(":");
        activity.startTimeHour.setText(parts[0]);
        activity.startTimeMin.setText(parts[1]);
        activity.startTimeSec.setText(parts[2]);
        activity.startTimeMillis.setText("000");
    }
}

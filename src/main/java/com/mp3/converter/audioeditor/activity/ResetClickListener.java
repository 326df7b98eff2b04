/*
 * Click handler whose only action is a call to the activity's togglePlayback; it resets nothing
 * itself.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

class  ResetClickListener implements android.view.View.OnClickListener { 
    final  VideoToMp3Activity activity;

    ResetClickListener(VideoToMp3Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.togglePlayback();
    }
}

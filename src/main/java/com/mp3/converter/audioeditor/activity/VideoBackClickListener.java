/*
 * Routes the on-screen back button to onBackPressed, so it behaves exactly like the system back
 * key.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

class VideoBackClickListener implements View.OnClickListener {

    final VideoToMp3Activity activity;

    VideoBackClickListener(VideoToMp3Activity videoToMp3Activity) {
        activity = videoToMp3Activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

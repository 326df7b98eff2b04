/*
 * Click handler that asks PlaybackControls to pause playback using the application context,
 * printing and discarding any exception that call throws.
 */
package com.dorsalia.audioplayer;

import android.view.View;

import com.dorsalia.audioplayer.controller.PlaybackControls;

class SecondActionClickListener implements View.OnClickListener {
    final AudioPlayerListActivity activity;

    SecondActionClickListener(AudioPlayerListActivity audioPlayerListActivity) {
        this.activity = audioPlayerListActivity;
    }

    public void onClick(View view) {
        try {
            PlaybackControls.pause(this.activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

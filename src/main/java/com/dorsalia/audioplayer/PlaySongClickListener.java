/*
 * Click handler for the player screen that calls PlaybackControls.pause with the application
 * context, printing and swallowing any exception the call throws.
 */
package com.dorsalia.audioplayer;

import android.view.View;

import com.dorsalia.audioplayer.controller.PlaybackControls;

class PlaySongClickListener implements
        android.view.View.OnClickListener {
    final AudioPlayerActivity activity;

    PlaySongClickListener(AudioPlayerActivity audioplayeractivity) {

        activity = audioplayeractivity;
    }

    @Override
    public void onClick(View view) {
        try {
            PlaybackControls.pause(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

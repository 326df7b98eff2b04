/*
 * Click handler for the player screen that calls PlaybackControls.play with the application
 * context rather than the activity, printing and swallowing any exception the call throws.
 */
package com.dorsalia.audioplayer;

import android.view.View;

import com.dorsalia.audioplayer.controller.PlaybackControls;

class AddSongClickListener
        implements android.view.View.OnClickListener {

    final AudioPlayerActivity activity;

    AddSongClickListener(AudioPlayerActivity audioplayeractivity) {

        activity = audioplayeractivity;
    }

    @Override
    public void onClick(View view) {
        try {
            PlaybackControls.play(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

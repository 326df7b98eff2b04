/*
 * Click handler for the list screen that calls PlaybackControls.previous with the application
 * context, printing and swallowing any exception so it never reaches the click dispatcher.
 */
package com.dorsalia.audioplayer;

import android.view.View;

import com.dorsalia.audioplayer.controller.PlaybackControls;

class AddListSongClickListener
        implements android.view.View.OnClickListener {

    final AudioPlayerListActivity activity;

    AddListSongClickListener(AudioPlayerListActivity audioplayeractivity) {

        activity = audioplayeractivity;
    }

    @Override
    public void onClick(View view) {
        try {
            PlaybackControls.previous(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

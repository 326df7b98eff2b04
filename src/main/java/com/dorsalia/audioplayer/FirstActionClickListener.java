/*
 * Click handler that asks PlaybackControls to start playback with the application context, then
 * shows a long toast when the shared play queue holds at most one song. Exceptions from either
 * step are printed and swallowed, so the tap does not throw.
 */
package com.dorsalia.audioplayer;

import android.view.View;
import android.widget.Toast;

import com.dorsalia.audioplayer.controller.PlaybackControls;
import com.dorsalia.audioplayer.data.PlayerState;
import com.mp3.converter.audioeditor.R;

class FirstActionClickListener implements View.OnClickListener {
    final AudioPlayerListActivity activity;

    FirstActionClickListener(AudioPlayerListActivity audioPlayerListActivity) {
        this.activity = audioPlayerListActivity;
    }

    public void onClick(View view) {
        try {
            PlaybackControls.play(this.activity.getApplicationContext());
            // This check runs after play is requested, so the toast appears even though playback
            // starts; an empty queue also shows it.
            if (PlayerState.playQueue.size() <= 1) {
                Toast.makeText(this.activity, R.string.one_song_in_list, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

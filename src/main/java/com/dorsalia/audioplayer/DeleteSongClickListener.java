/*
 * Click handler that calls PlaybackControls.previous and then shows a long one_song_in_list toast
 * when the shared play queue is small; exceptions are printed and swallowed.
 */
package com.dorsalia.audioplayer;

import android.view.View;
import android.widget.Toast;

import com.dorsalia.audioplayer.controller.PlaybackControls;
import com.dorsalia.audioplayer.data.PlayerState;
import com.mp3.converter.audioeditor.R;

class DeleteSongClickListener implements
        android.view.View.OnClickListener {
    final AudioPlayerActivity activity;

    DeleteSongClickListener(AudioPlayerActivity audioplayeractivity) {

        activity = audioplayeractivity;
    }

    @Override
    public void onClick(View view) {
        try {
            PlaybackControls.previous(activity.getApplicationContext());
            // The check runs after previous returns, and zero or one queued track both trigger the
            // toast.
            if (PlayerState.playQueue.size() <= 1) {
                Toast.makeText(activity, R.string.one_song_in_list,
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

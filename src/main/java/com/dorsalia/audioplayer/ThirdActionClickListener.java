/*
 * Click handler that asks PlaybackControls to skip to the next song with the application context,
 * then shows a long toast when the shared play queue holds one song or none. Any exception is
 * printed and swallowed.
 */
package com.dorsalia.audioplayer;

import android.view.View;
import android.widget.Toast;

import com.dorsalia.audioplayer.controller.PlaybackControls;
import com.dorsalia.audioplayer.data.PlayerState;
import com.mp3.converter.audioeditor.R;

class ThirdActionClickListener implements View.OnClickListener {
    final AudioPlayerListActivity activity;

    ThirdActionClickListener(AudioPlayerListActivity audioPlayerListActivity) {
        this.activity = audioPlayerListActivity;
    }

    public void onClick(View view) {
        try {
            PlaybackControls.next(this.activity.getApplicationContext());
            // The check comes after the skip call, so with a single song the skip is still
            // requested before the warning appears.
            if (PlayerState.playQueue.size() <= 1) {
                Toast.makeText(this.activity, R.string.one_song_in_list, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

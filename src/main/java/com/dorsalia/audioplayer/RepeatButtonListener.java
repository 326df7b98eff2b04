/*
 * Advances the shared PlayerState.repeatMode on each tap and mirrors it on the player screen's
 * static repeatButton and the media player's looping flag. Mode 1 loops the current track, mode 2
 * clears looping, and any other value after the increment wraps to 0 with the off icon.
 */
package com.dorsalia.audioplayer;

import android.view.View;

import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.service.SongService;
import com.mp3.converter.audioeditor.R;

class RepeatButtonListener
        implements android.view.View.OnClickListener {

    final AudioPlayerActivity activity;

    RepeatButtonListener(AudioPlayerActivity audioplayeractivity) {

        activity = audioplayeractivity;
    }

    // Cycles repeat mode: one song, whole list, off
    @Override
    public void onClick(View view) {
        PlayerState.repeatMode = 1 + PlayerState.repeatMode;
        if (PlayerState.repeatMode == 1) {
            // With no player the method returns after the increment, so mode 1 is stored but the
            // icon and looping stay unchanged; the next tap moves to mode 2.
            if (SongService.mediaPlayer == null)
                return;
            SongService.mediaPlayer.setLooping(true);
            AudioPlayerActivity.repeatButton
                    .setBackgroundResource(R.drawable.repeat_one);
            return;
        } else if (PlayerState.repeatMode == 2) {
            // Looping is cleared only if a player exists and is looping, but the list icon is
            // shown either way.
            if (SongService.mediaPlayer != null
                    && SongService.mediaPlayer.isLooping()) {
                SongService.mediaPlayer.setLooping(false);
            }

            AudioPlayerActivity.repeatButton
                    .setBackgroundResource(R.drawable.reapeat_list);
            return;
        }
        // Reached when the increment gives 3 from mode 2, or 0 from a negative value, so after any
        // tap the mode is 0, 1 or 2.
        PlayerState.repeatMode = 0;
        AudioPlayerActivity.repeatButton
                .setBackgroundResource(R.drawable.repeat_off);

    }
}

/*
 * Repeat-mode toggle for the playlist screen that increments PlayerState.repeatMode, sets looping
 * on SongService.mediaPlayer and swaps the icon on AudioPlayerListActivity's static
 * repeatListButton. Because the mode is shared with the player screen's toggle, a tap here
 * continues from whatever mode that toggle last set. Each tap therefore moves 0 to 1, 1 to 2 and 2
 * back to 0.
 */
package com.dorsalia.audioplayer;

import android.view.View;

import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.service.SongService;
import com.mp3.converter.audioeditor.R;

class RepeatListButtonListener implements
        android.view.View.OnClickListener {
    final AudioPlayerListActivity activity;

    RepeatListButtonListener(AudioPlayerListActivity audioplayerlistactivity) {

        activity = audioplayerlistactivity;
    }

    /**
     * Same repeat cycle as RepeatButtonListener, sharing PlayerState.repeatMode, but it updates
     * the list screen's button. With no player, step 1 returns with the counter advanced.
     */
    @Override
    public void onClick(View view) {
        PlayerState.repeatMode = 1 + PlayerState.repeatMode;
        if (PlayerState.repeatMode == 1) {
            if (SongService.mediaPlayer == null)
                return;

            else {
                SongService.mediaPlayer.setLooping(true);
            }
            AudioPlayerListActivity.repeatListButton
                    .setBackgroundResource(R.drawable.repeat_one);
            return;
        } else if (PlayerState.repeatMode == 2) {
            // In mode 2 the icon changes even without a player, unlike mode 1, and it is set
            // before looping is cleared.
            AudioPlayerListActivity.repeatListButton
                    .setBackgroundResource(R.drawable.reapeat_list);
            if (SongService.mediaPlayer != null
                    && SongService.mediaPlayer.isLooping()) {
                SongService.mediaPlayer.setLooping(false);
            }
            return;
        }
        // Any result other than 1 or 2, such as 3 from mode 2, resets the shared mode to 0.
        PlayerState.repeatMode = 0;
        AudioPlayerListActivity.repeatListButton
                .setBackgroundResource(R.drawable.repeat_off);

    }
}

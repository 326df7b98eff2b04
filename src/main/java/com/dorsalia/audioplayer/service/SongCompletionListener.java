package com.dorsalia.audioplayer.service;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;

import com.dorsalia.audioplayer.controller.PlaybackControls;
import com.dorsalia.audioplayer.data.PlayerState;

/**
 * Decides what happens when a track ends, based on repeatMode: 0 stops after the last track, 1
 * loops a single track, and 2 wraps the whole queue.
 */
class SongCompletionListener implements MediaPlayer.OnCompletionListener {
    final SongService service;

    SongCompletionListener(SongService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(@NonNull MediaPlayer mp) {
        // A looping player repeats on its own, so there is nothing to advance.
        if (!mp.isLooping()) {
            if (PlayerState.position >= PlayerState.playQueue.size() - 1) {
                try {
                    if (PlayerState.repeatMode == 2) {//Play All
                        // Setting -1 means next() lands on index 0, which restarts the queue.
                        PlayerState.position = -1;
                        PlaybackControls.next(service.getApplicationContext());
                    } else if (PlayerState.repeatMode == 0) {//Once
                        PlaybackControls.pause(service.getApplicationContext());
                    }
                } catch (Exception ignored) {

                }
            } else {
                try {
                    PlaybackControls.next(service.getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Runs play and pause commands sent as String objects to PlayerState.serviceHandler, which
 * SongService.onStartCommand creates. It drives the shared MediaPlayer and the remote control
 * state and records the result in PlayerState.playRequested. It then redraws the notification and
 * any open player screens.
 */
package com.dorsalia.audioplayer.service;

import android.media.RemoteControlClient;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.dorsalia.audioplayer.AudioPlayerActivity;
import com.dorsalia.audioplayer.AudioPlayerListActivity;
import com.dorsalia.audioplayer.data.PlayerState;

class PlaybackControlCallback implements Handler.Callback {
    final SongService service;

    PlaybackControlCallback(SongService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // msg.obj must be a String, and the match ignores case. Any other string changes nothing
        // but still refreshes the notification and screens.
        String command = (String) msg.obj;

        if (SongService.mediaPlayer != null) {
            if (command.equalsIgnoreCase("play")) {
                // false marks the playing state; NotificationArtworkCallback reads this flag to
                // show the pause button.
                PlayerState.playRequested = false;
                service.remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                SongService.mediaPlayer.start();
            } else if (command.equalsIgnoreCase("Pause")) {
                PlayerState.playRequested = true;
                service.remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                SongService.mediaPlayer.pause();
            }

            try {

                // The notification is rebuilt after playRequested changes, so its button matches
                // the new state.
                service.showNotification(service);

                if (AudioPlayerListActivity.instance != null) {
                    AudioPlayerListActivity.updatePlayPauseButton();
                }

                if (AudioPlayerActivity.instance != null) {
                    AudioPlayerActivity.updatePlayPauseButton();
                }
            } catch (Exception ignored) {

            }
        }

        return false;
    }
}

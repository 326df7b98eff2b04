/*
 * Turns play, pause, next and previous requests into changes on the shared PlayerState. Play and
 * pause are posted as string messages to the service handler. Next and previous move the queue
 * position themselves, wrapping at either end, then ping the UI handler and scroll the activity's
 * pager to match. Next and previous do nothing unless SongService is running, and both clear
 * playRequested.
 */
package com.dorsalia.audioplayer.controller;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorsalia.audioplayer.AudioPlayerActivity;
import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.service.SongService;

public class PlaybackControls {
    @NonNull
    static String label="Controls";

    /**
     * play player
     */
    public static void play(Context context) {
        sendCommand("play");
    }

    /**
     * Posts a message with what 0 and the command string as obj to the service handler. Any
     * exception, such as a null handler, is swallowed and the command is dropped.
     */
    private static void sendCommand(String command) {
        try {
            PlayerState.serviceHandler.sendMessage(PlayerState.serviceHandler.obtainMessage(0, command));
        } catch (Exception e) {
        }
    }

    /**
     * pause player
     */
    public static void pause(Context context) {
        sendCommand("Pause");
    }

    /**
     * play next song in queue
     */
    public static void next(@NonNull Context context) {
        // The whole step is skipped when SongService is not running, so the position stays
        // unchanged.
        if (MediaUtils.isServiceRunning(SongService.class.getName(), context)) {
            try {
                if (PlayerState.playQueue.size() > 0) {
                    // Advances until the last entry, then wraps: with 3 queued tracks, position 2
                    // becomes 0.
                    if (PlayerState.position < PlayerState.playQueue.size() - 1) {
                        PlayerState.position++;
                        // An empty message tells the UI side to refresh, and it is sent only if a
                        // UI handler is registered.
                        if (PlayerState.uiHandler != null)
                            PlayerState.uiHandler.sendMessage(PlayerState.uiHandler.obtainMessage());
                    } else {
                        PlayerState.position = 0;
                        if (PlayerState.uiHandler != null)
                            PlayerState.uiHandler.sendMessage(PlayerState.uiHandler.obtainMessage());
                    }
                }
                // The pager is moved with smooth scrolling even when the queue is empty, in which
                // case it goes to the unchanged position.
                if(AudioPlayerActivity.viewPager!=null && AudioPlayerActivity.pagerAdapter!=null){
                    AudioPlayerActivity.viewPager.setCurrentItem(PlayerState.position, true);
                }
                // With playRequested false, the next play/pause key in NotificationBroadcast sends
                // pause.
                PlayerState.playRequested = false;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * play previous song in queue
     */
    public static void previous(@NonNull Context context) {
        if (MediaUtils.isServiceRunning(SongService.class.getName(), context)) {
            try {
                if (PlayerState.playQueue.size() > 0) {
                    // Stepping back from 0 wraps to the last queue entry, using playQueue's size.
                    if (PlayerState.position > 0) {
                        PlayerState.position--;
                        if (PlayerState.uiHandler != null)
                            PlayerState.uiHandler.sendMessage(PlayerState.uiHandler.obtainMessage());
                    } else {
                        // Example: with 4 queued tracks, position 0 becomes 3.
                        PlayerState.position = PlayerState.playQueue.size() - 1;
                        if (PlayerState.uiHandler != null)
                            PlayerState.uiHandler.sendMessage(PlayerState.uiHandler.obtainMessage());
                    }
                }
                if(AudioPlayerActivity.viewPager!=null && AudioPlayerActivity.pagerAdapter!=null){
                    AudioPlayerActivity.viewPager.setCurrentItem(PlayerState.position, true);
                }
                PlayerState.playRequested = false;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

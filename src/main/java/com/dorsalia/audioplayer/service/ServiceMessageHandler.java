/*
 * Starts the track at PlayerState.position whenever a message reaches PlayerState.uiHandler, then
 * refreshes the notification, the open screens and the highlighted row in the song list. The
 * source list follows shuffleOn: trackList when it is on and playQueue when it is off, matching
 * showNotification. Each step has its own try block, so a failure in one still lets the later ones
 * run.
 */
package com.dorsalia.audioplayer.service;

import android.os.Handler;
import android.os.Message;

import com.dorsalia.audioplayer.AudioPlayerActivity;
import com.dorsalia.audioplayer.AudioPlayerListActivity;
import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.data.TrackInfo;
import com.dorsalia.audioplayer.widget.SongListAdapter;

class ServiceMessageHandler implements Handler.Callback {
    final SongService service;

    ServiceMessageHandler(SongService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {

        String path = "";
        TrackInfo track = null;

        boolean track_list = PlayerState.shuffleOn;
        try {

            // An out-of-range position is caught here and leaves track null. The next block then
            // throws on getPath, so it skips playback and the screen refresh.
            if (track_list) {
                track = PlayerState.trackList.get(PlayerState.position);
            } else {
                track = PlayerState.playQueue.get(PlayerState.position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            path = track.getPath();
            service.showNotification(service);

            service.startPlayback(path, track);
            if (AudioPlayerListActivity.instance != null) {
                AudioPlayerListActivity.refreshSongInfo();
            }

            if (AudioPlayerActivity.instance != null) {
                AudioPlayerActivity.refreshSongInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (AudioPlayerListActivity.songListAdapter != null) {
                // The playing row is marked by path and read again from the list instead of
                // reusing track. It uses the same shuffleOn choice as above.
                SongListAdapter.currentSongPath = PlayerState.shuffleOn ? PlayerState.trackList.get(PlayerState.position).getPath() : PlayerState.playQueue.get(PlayerState.position).getPath();
                AudioPlayerListActivity.songListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}

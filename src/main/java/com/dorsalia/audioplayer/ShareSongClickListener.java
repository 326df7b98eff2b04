/*
 * Shares the file of the track at PlayerState.position through TrackActions.shareTrack, printing
 * any exception such as an out-of-range position.
 */
package com.dorsalia.audioplayer;

import android.view.View;

import com.dorsalia.audioplayer.data.PlayerState;
import com.dorsalia.audioplayer.data.TrackInfo;
import com.dorsalia.swipetab.TrackActions;

class ShareSongClickListener implements View.OnClickListener {
    final AudioPlayerActivity activity;

    ShareSongClickListener(AudioPlayerActivity audioplayeractivity) {
        activity = audioplayeractivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The list matches the one ShuffleClickListener gives the pager: trackList while
            // shuffle is on, playQueue otherwise, so position indexes the list on screen.
            TrackInfo track = (PlayerState.shuffleOn
                    ? PlayerState.trackList.get(PlayerState.position)
                    : PlayerState.playQueue.get(PlayerState.position));
            TrackActions.shareTrack(activity, track.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

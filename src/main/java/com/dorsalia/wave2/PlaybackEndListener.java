package com.dorsalia.wave2;

import android.media.MediaPlayer;

/**
 * Pauses the editor's playback (button and play head) when the player reaches the song's end.
 */
class PlaybackEndListener implements MediaPlayer.OnCompletionListener {
    final RingdroidEditActivity activity;

    PlaybackEndListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Goes through the activity rather than the player, so the button and play head change
        // too.
        activity.pausePlayback();
    }
}

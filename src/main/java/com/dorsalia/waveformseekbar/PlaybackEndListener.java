package com.dorsalia.waveformseekbar;

import android.media.MediaPlayer;

/**
 * Pauses the editor's playback (button and play head) when the player reaches its end.
 */
class PlaybackEndListener implements MediaPlayer.OnCompletionListener {
    final TrimActivity activity;

    PlaybackEndListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Goes through the activity rather than the player, so the button and play head change
        // too.
        activity.pausePlayback();
    }
}

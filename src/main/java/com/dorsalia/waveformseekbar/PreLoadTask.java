package com.dorsalia.waveformseekbar;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dorsalia.wave2.PlaybackClock;

/**
 * Prepares the player for the song off the main thread, after finding out whether byte-range
 * playback can be used (isPrepared). A song the player can't open is reported as a read error.
 */
class PreLoadTask extends Thread {
    final TrimActivity activity;

    PreLoadTask(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This comes first. On the first run it may block this thread for the 1.2 s playback test.
        activity.isPrepared = PlaybackClock.fromPreferences(activity.getPreferences(0));
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(activity.audioFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // Set only after prepare succeeded; after a failure the field keeps its earlier value.
            activity.mediaPlayer = player;
        } catch (Exception e) {
            // Posted to the handler, so the error is shown on the main thread.
            activity.handler.post(new ReadErrorTask(activity, "ReadError", e));
        }
    }
}

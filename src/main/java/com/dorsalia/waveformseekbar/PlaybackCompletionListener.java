/*
 * When a player finishes, stamps the current wall-clock time in milliseconds into the static
 * PlaybackClock.lastCompletionTime.
 */
package com.dorsalia.waveformseekbar;

import android.media.MediaPlayer;
import android.util.Log;

import com.dorsalia.wave2.PlaybackClock;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public synchronized void onCompletion(MediaPlayer arg0) {
        Log.i("Ringdroid", "Got callback");
        PlaybackClock.lastCompletionTime = System.currentTimeMillis();
    }
}

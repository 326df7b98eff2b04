/*
 * Error callback for the preview player that handles nothing; returning false tells MediaPlayer
 * the error was not handled, so its completion listener is called.
 */
package com.mp3.converter.audioeditor.activity;

import android.media.MediaPlayer;

class VideoErrorListener implements android.media.MediaPlayer.OnErrorListener {
    final  VideoToMp3Activity activity;

    VideoErrorListener(VideoToMp3Activity activity) {
        this.activity = activity;
    }
    public boolean onError(MediaPlayer mediaPlayer, int i, int j) {
        return false;
    }
}

/*
 * Runs when the preview video is ready. It sets up the seek bars for the trim range and leaves the
 * video paused at a chosen position.
 */
package com.mp3.converter.audioeditor.activity;

import android.media.MediaPlayer;

class VideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    final  VideoToMp3Activity activity;

    VideoPreparedListener(VideoToMp3Activity activity) {
        this.activity = activity;
    }
 public void onPrepared(MediaPlayer mediaPlayer) {
        // fileReady true means a fresh video and a full range; otherwise the saved range is
        // restored.
        if (activity.fileReady) {
            // A fresh video gets the range 0 to its full duration, also stored in rangeMax2 and
            // the static start and end times.
            activity.trackHeight = 0;
            VideoToMp3Activity.startTimeMs = 0L;
            activity.trackWidth = mediaPlayer.getDuration();
            activity.rangeMax2 = mediaPlayer.getDuration();
            VideoToMp3Activity.endTimeMs = activity.rangeMax2;
            activity.setupSeekBars(0, activity.rangeMax2);
            // Calling start and then pause leaves the player paused; the seek then shows the point
            // 300 ms in.
            activity.videoView.start();
            activity.videoView.pause();
            activity.videoView.seekTo(300);
            return;
        } else {
            // The static start and end times are not touched here, so they keep their earlier
            // values.
            activity.setupSeekBars(activity.trackHeight, activity.trackWidth);
            activity.videoView.start();
            activity.videoView.pause();
            activity.videoView.seekTo(activity.trackHeight);
            return;
        }
    }
}

/*
 * Self-rescheduling task that copies the SongService player's position and duration into the list
 * activity's time labels and seek bar, then posts itself again on the activity's handler one
 * second later. Posting it once on that handler starts the loop, and it keeps running until its
 * callbacks are removed from the handler.
 */
package com.dorsalia.audioplayer;

import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.audioplayer.service.SongService;

class PlaybackProgressRunnable implements Runnable {
    final AudioPlayerListActivity activity;

    PlaybackProgressRunnable(AudioPlayerListActivity audioPlayerListActivity) {
        this.activity = audioPlayerListActivity;
    }

    public void run() {
        // With no player the views are left untouched, but the repost below still runs, so updates
        // resume once a player exists.
        if (SongService.mediaPlayer != null) {
            try {
                // Integer percent: position 45,000 ms of duration 180,000 ms gives 4,500,000 /
                // 180,000 = 25. A zero duration throws, and the empty catch skips this tick's view
                // update.
                this.activity.progressPercent = (SongService.mediaPlayer.getCurrentPosition() * 100) / SongService.mediaPlayer.getDuration();
                Integer[] numArr = new Integer[]{Integer.valueOf(SongService.mediaPlayer.getCurrentPosition()), Integer.valueOf(SongService.mediaPlayer.getDuration()), Integer.valueOf(this.activity.progressPercent)};
                this.activity.currentTimeText.setText(MediaUtils.formatDuration(numArr[0].intValue()));
                this.activity.totalTimeText.setText(MediaUtils.formatDuration(numArr[1].intValue()));
                this.activity.seekBar.setProgress(this.activity.progressPercent);
            } catch (Exception e) {
            }
        }
        // Refresh once per second
        this.activity.handler.postDelayed(this, 1000);
    }
}

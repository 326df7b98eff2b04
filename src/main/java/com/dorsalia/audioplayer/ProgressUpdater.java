/*
 * Self-rescheduling task that refreshes the player screen's progress once a second from
 * SongService.mediaPlayer. Each run computes the percent played, writes elapsed and total times
 * through MediaUtils.formatDuration and moves the seek bar. It then reposts itself on
 * progressHandler 1000 ms later, and failures are swallowed so the loop keeps going.
 */
package com.dorsalia.audioplayer;

import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.audioplayer.service.SongService;

class ProgressUpdater
        implements Runnable {

    final AudioPlayerActivity activity;

    ProgressUpdater(AudioPlayerActivity audioplayeractivity) {

        activity = audioplayeractivity;
    }

    @Override
    public void run() {

        if (SongService.mediaPlayer != null) {
            try {
                // Multiplying before dividing keeps integer precision: 45000 ms of 180000 ms gives
                // 4500000 / 180000 = 25. A zero duration throws and skips this update, and 100
                // times a position above about 21474836 ms overflows int.
                activity.playbackPercent = 100 * SongService.mediaPlayer.getCurrentPosition() / SongService.mediaPlayer
                        .getDuration();
                Integer info[] = new Integer[]{
                        Integer.valueOf(SongService.mediaPlayer.getCurrentPosition()),
                        Integer.valueOf(SongService.mediaPlayer.getDuration()),
                        Integer.valueOf(activity.playbackPercent)
                };

                activity.elapsedText.setText(MediaUtils.formatDuration(info[0]
                        .intValue()));
                activity.totalText.setText(MediaUtils.formatDuration(info[1]
                        .intValue()));
                activity.seekBar.setProgress(activity.playbackPercent);

            } catch (Exception e) {
            }

        }
        try {
            // Reposts even when there is no player, so polling continues until a player appears.
            activity.progressHandler.postDelayed(this, 1000L);
        } catch (Exception e) {
        }
    }

}

/*
 * Drives the trim preview's progress display. Each message moves mediaSeekBar and leftPointer to
 * the video's current position. While playback is inside the selected range, it reposts itself
 * through ProgressUpdateRunnable every 50 ms. Once the range end is passed or playback stops, it
 * rewinds to the selected start and hides the progress bar.
 */
package com.mp3.converter.audioeditor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class PlaybackProgressHandler extends Handler {
    final VideoToMp3Activity activity;

    public PlaybackProgressHandler(VideoToMp3Activity activity) {
        this.activity = activity;
        scheduled = false;
        progressUpdater = new ProgressUpdateRunnable(this);
    }

    /**
     * The scheduled flag keeps at most one message in the queue, so repeated calls before it is
     * handled cause a single update.
     */
    final void scheduleUpdate() {
        if (!scheduled) {
            scheduled = true;
            sendEmptyMessage(0);
        }
    }

    public void handleMessage(Message message) {
        scheduled = false;
        activity.mediaSeekBar.setSelectedMaxValue(activity.videoView.getCurrentPosition());
        if (activity.videoView.isPlaying() && activity.videoView.getCurrentPosition() < activity.rangeSeekBar.getSelectedMaxValue().intValue()) {
            activity.mediaSeekBar.setVisibility(View.VISIBLE);
            activity.leftPointer.setText(VideoToMp3Activity.formatTime(activity.videoView.getCurrentPosition()));
            // The runnable calls scheduleUpdate, closing the loop at about twenty updates a
            // second. For example, with an end of 30000 ms, a position of 29980 reposts while
            // 30010 falls to the branch below.
            postDelayed(progressUpdater, 50L);
        } else {
            // Still playing here means the end of the selected range was reached. Nothing in this
            // branch posts again, so the update loop stops until scheduleUpdate is called anew.
            if (activity.videoView.isPlaying()) {
                activity.videoView.pause();
                activity.playButton.setBackgroundResource(com.mp3.converter.audioeditor.R.drawable.thumb_trim_play);
                activity.videoView.seekTo(activity.rangeSeekBar.getSelectedMinValue().intValue());
                activity.mediaSeekBar.setSelectedMinValue(activity.rangeSeekBar.getSelectedMinValue());
                activity.leftPointer.setText(VideoToMp3Activity.formatTime(activity.rangeSeekBar.getSelectedMinValue().intValue()));
                activity.mediaSeekBar.setVisibility(View.INVISIBLE);
            }
            // Resets the play icon, hides the bar and shows the range start whenever playback is
            // not running at this point.
            if (!activity.videoView.isPlaying()) {
                activity.playButton.setBackgroundResource(com.mp3.converter.audioeditor.R.drawable.thumb_trim_play);
                activity.mediaSeekBar.setVisibility(View.INVISIBLE);
                activity.leftPointer.setText(VideoToMp3Activity.formatTime(activity.rangeSeekBar.getSelectedMinValue().intValue()));
                return;
            }
        }
    }

    private boolean scheduled;
    private Runnable progressUpdater;


}

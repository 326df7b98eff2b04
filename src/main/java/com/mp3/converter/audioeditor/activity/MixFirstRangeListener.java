package com.mp3.converter.audioeditor.activity;

import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.rangeseekbar.SeekBarChangeListener;
import com.mp3.converter.audioeditor.R;

/**
 * Range bar of the first song: its thumbs set the part of the song that goes into the mix.
 */
class MixFirstRangeListener implements SeekBarChangeListener {

    final MixActivity activity;

    MixFirstRangeListener(MixActivity activity) {
        this.activity = activity;
    }

    /**
     * The thumbs' percents of duration1 become the selection: 25 and 75 of a 20000 ms song give
     * 5000 to 15000 ms. The preview stops with both songs back at their selection starts, and the
     * position bar takes the new mixed length (the shorter or the longer selection, by mode).
     */
    @Override
    public void onRangeChanged(int leftPercent, int leftPositionX, int rightPercent, int rightPositionX, int width, int state) {
        activity.startOffset1 = leftPercent * activity.duration1 / 100;
        activity.endOffset1 = rightPercent * activity.duration1 / 100;
        activity.leftThumbTime1.setText(MediaUtils.formatDuration(activity.startOffset1.longValue()));
        activity.rightThumbTime1.setText(MediaUtils.formatDuration(activity.endOffset1.longValue()));
        try {
            if (MixActivity.player1 != null) {
                if (MixActivity.player1.isPlaying()) {
                    MixActivity.player1.pause();
                }
                MixActivity.player1.seekTo(activity.startOffset1.intValue());
            }
            if (MixActivity.player2 != null) {
                if (MixActivity.player2.isPlaying()) {
                    MixActivity.player2.pause();
                }
                MixActivity.player2.seekTo(activity.startOffset2.intValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pause drawable is the stopped look (see MixActivity.onClick).
        activity.playPauseButton.setBackgroundResource(R.drawable.pause);
        double span1 = activity.endOffset1 - activity.startOffset1;
        double span2 = activity.endOffset2 - activity.startOffset2;
        double span = activity.durationMode.equalsIgnoreCase("shortest") ? Math.min(span1, span2) : Math.max(span1, span2);
        activity.playerSeekBar.setMax((int) span);
        activity.playerSeekBar.setProgress(0);
        activity.startTimeText.setText(MediaUtils.formatDuration(0));
        activity.endTimeText.setText(MediaUtils.formatDuration((long) span));
    }

    /**
     * Press and release need nothing beyond onRangeChanged, which reports them too.
     */
    @Override
    public void onStateChanged(int state) {
    }
}

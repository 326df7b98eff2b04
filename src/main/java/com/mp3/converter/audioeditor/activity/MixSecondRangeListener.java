package com.mp3.converter.audioeditor.activity;

import com.dorsalia.audioplayer.data.MediaUtils;
import com.dorsalia.rangeseekbar.SeekBarChangeListener;

/**
 * Range bar of the second song: its thumbs set the part of the song that goes into the mix.
 */
class MixSecondRangeListener implements SeekBarChangeListener {

    final MixActivity activity;

    MixSecondRangeListener(MixActivity activity) {
        this.activity = activity;
    }

    /**
     * The thumbs' percents of duration2 become the selection: 25 and 75 of a 20000 ms song give
     * 5000 to 15000 ms. The preview stops and starts again from the new selections.
     */
    @Override
    public void onRangeChanged(int leftPercent, int leftPositionX, int rightPercent, int rightPositionX, int width, int state) {
        // The percent is multiplied before the division, so small percents survive whole-number
        // division: 1 of 20000 gives 200, not 0.
        activity.startOffset2 = leftPercent * activity.duration2 / 100;
        activity.endOffset2 = rightPercent * activity.duration2 / 100;
        activity.leftThumbTime2.setText(MediaUtils.formatDuration(activity.startOffset2.longValue()));
        activity.rightThumbTime2.setText(MediaUtils.formatDuration(activity.endOffset2.longValue()));
        // Both offsets are set before the restart, so the preview starts from the new range.
        activity.restartPreview();
    }

    /**
     * Press and release need nothing beyond onRangeChanged, which reports them too.
     */
    @Override
    public void onStateChanged(int state) {
    }
}

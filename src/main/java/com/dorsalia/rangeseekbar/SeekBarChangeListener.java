/*
 * Callback through which WindowedSeekBar reports thumb percents, pixel positions, width and touch
 * state.
 */
package com.dorsalia.rangeseekbar;

public interface SeekBarChangeListener {

    void onRangeChanged(int leftPercent, int leftPositionX, int rightPercent, int rightPositionX, int width, int state);
    void onStateChanged(int state);

}

package com.dorsalia.seekbar;

/**
 * Told when the user moves a thumb of a RangeSeekBar, with the bar's new selected values.
 */
public interface OnRangeChangeListener<T> {
    /**
     * minValue never exceeds maxValue. RangeSeekBar always passes fromUser as true.
     */
    void onRangeChanged(RangeSeekBar<?> bar, T minValue, T maxValue, boolean fromUser);
}

package com.dorsalia.wave2;

import com.dorsalia.waveformseekbar.TimeDigitsFilter;

/**
 * Lets a time field hold only a whole number from min to max, or nothing (the filter of the
 * other editor's time pickers).
 */
class TimeRangeFilter extends TimeDigitsFilter {
    TimeRangeFilter(String min, String max) {
        // Everything is TimeDigitsFilter's; min and max are handed over unchanged.
        super(min, max);
    }
}

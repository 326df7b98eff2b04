/*
 * Holds a labelled range: start and end positions plus min and max bounds, with getters only for
 * the bounds; nothing checks that positions lie within them.
 */
package com.dorsalia.rangeseekbar;

import android.support.annotation.Nullable;

public class RangeValue {

    public double min = 0;
    public double max = 0;
    public double startPosition = 0;
    public double endPosition = 0;

    public RangeValue(String label, double startPosition, double endPosition, double min, double max) {

        this.label = label;
        this.startPosition = startPosition;
        this.endPosition = endPosition;

        this.min = min;
        this.max = max;

    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    @Nullable
    public String label = null;

}

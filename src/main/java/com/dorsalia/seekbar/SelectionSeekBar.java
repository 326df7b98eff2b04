package com.dorsalia.seekbar;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

/**
 * A bar over the same numbers as a RangeSeekBar that only shows a selected part (on the
 * video-to-audio screen: from the range start to the playback position), without thumbs and
 * without taking touches.
 */
public class SelectionSeekBar<T extends Number> extends RangeSeekBar<T> {

    public SelectionSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(absoluteMinValue, absoluteMaxValue, context);
        // Without thumbs only the grey line and the coloured part are drawn.
        showThumbs = false;
        rangeColor = Color.parseColor("#ff7b43");
        setFocusable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are never consumed, so they go to the views beneath.
        return false;
    }
}

package com.mp3.converter.audioeditor.dynamicgrid;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

class RectEvaluator implements TypeEvaluator<Rect> {
    final Ig_DynamicGridView gridView;
    RectEvaluator(Ig_DynamicGridView gridView) {
        this.gridView = gridView;
    }

    /**
     * This function returns the result of linearly interpolating the start and
     * end values, with fraction representing the proportion between the start
     * and end values. The calculation is a simple parametric calculation:
     * result = x0 + t * (x1 - x0), where x0 is startValue, x1 is endValue, and
     * t is the fraction.
     * 
     * @param fraction
     *            The fraction from the starting to the ending values
     * @param startValue
     *            The start value.
     * @param endValue
     *            The end value.
     * @return A linear interpolation between the start and end values, given
     *         the fraction parameter.
     */
    public int interpolateInt(int startValue, int endValue,
                                            float fraction) {
        return (int)(startValue + fraction * (endValue - startValue));
    }

    /**
     * This function returns the result of linearly interpolating the start and
     * end Rect values, with fraction representing the proportion between the
     * start and end values. The calculation is a simple parametric calculation
     * on each of the separate components in the Rect objects
     * (left, top, right, and bottom).
     * 
     * @param fraction
     *            The fraction from the starting to the ending values
     * @param startValue
     *            The start Rect.
     * @param endValue
     *            The end Rect.
     * @return A linear interpolation between the start and end values, given
     *         the fraction parameter.
     */
    public Rect interpolateRect(float fraction, Rect startValue,
                                              Rect endValue) {
        return new Rect(interpolateInt(startValue.left, endValue.left, fraction),
                    interpolateInt(startValue.top, endValue.top, fraction),
                    interpolateInt(startValue.right, endValue.right,
                    fraction),
                    interpolateInt(startValue.bottom, endValue.bottom,
                    fraction));
        }

    @Override
    public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
        return interpolateRect(fraction, startValue, endValue);
    }
}

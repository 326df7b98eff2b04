/*
 * Keeps both thumbs as fractions 0..1 of the bar's range and turns them into values of T only when
 * asked, by a linear map rounded to the boxed type of the minimum given at construction. Drawing
 * and touch share one mapping between fractions and x pixels, inset by the thumb radius at both
 * ends. A touch goes down, then moves, then ends with up or cancel: down picks a thumb, each move
 * drags it and redraws, and the end releases it. The listener hears each of these steps.
 */
package com.dorsalia.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A bar over the numbers absoluteMin..absoluteMax with two thumbs that select a sub-range. The
 * user drags the thumb nearest to the touch (the minimum thumb never passes the maximum one and
 * the reverse), and the OnRangeChangeListener is told with fromUser true on every move and on
 * release; values set by code are not reported.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Ids for pressedThumb; NO_THUMB means no drag is in progress, so moves and releases are
     * ignored.
     */
    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    /**
     * Used only to pick the boxed type that normalizedToValue returns.
     */
    private final T absoluteMinValue;
    private final double absoluteMin;
    private final double absoluteMax;

    /**
     * Thumb positions as fractions, 0 at absoluteMin and 1 at absoluteMax; the setters and
     * trackTouchEvent keep 0 <= min <= max <= 1, and a new bar selects the whole range.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;

    private int pressedThumb = NO_THUMB;
    private OnRangeChangeListener<T> listener;

    /**
     * Shared by onDraw and drawThumb, so each sets style and colour before every draw.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float thumbRadius;
    final float lineHeight;
    /** False for a bar that only shows its range (SelectionSeekBar). */
    boolean showThumbs = true;
    /**
     * Fills the selected part and outlines the thumbs; SelectionSeekBar replaces it.
     */
    int rangeColor = Color.parseColor("#4fa2f2");

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMin = absoluteMinValue.doubleValue();
        this.absoluteMax = absoluteMaxValue.doubleValue();
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 4 * density;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    /**
     * Moves the minimum thumb to the value, kept between the bar's minimum and the maximum thumb.
     */
    public void setSelectedMinValue(T value) {
        // Clamped against the other thumb first, e.g. max thumb at 0.6 and a value mapping to 0.8
        // gives 0.6.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(valueToNormalized(value), normalizedMaxValue)));
        invalidate();
    }

    /**
     * Moves the maximum thumb to the value, kept between the minimum thumb and the bar's maximum.
     */
    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(valueToNormalized(value), normalizedMinValue)));
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // E.g. an Integer bar over 0..10 at fraction 0.33 gives 3.3, rounded to 3; Float and
        // Double keep the fraction.
        double value = absoluteMin + normalized * (absoluteMax - absoluteMin);
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        } else if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        } else if (absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }

    private double valueToNormalized(T value) {
        // A bar with no width of range would divide by zero, so every value maps to the left end.
        if (absoluteMax == absoluteMin) {
            return 0d;
        }
        return (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
    }

    private float normalizedToScreen(double normalized) {
        // E.g. width 400 and radius 24: fraction 0 is at x 24 and fraction 1 at x 376, so end
        // thumbs fit inside the view.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double screenToNormalized(float screenX) {
        // Before layout the usable width can be zero or less; every touch then maps to the left
        // end.
        float width = getWidth() - 2 * thumbRadius;
        if (width <= 0) {
            return 0d;
        }
        // Touches beyond either end clamp to 0 or 1.
        return Math.max(0d, Math.min(1d, (screenX - thumbRadius) / width));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 200 px is used only when the parent sets no width.
        int width = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // Height is the thumb diameter rounded; any parent limit can only shrink it, e.g. an exact
        // 100 px still gives 48 at radius 24.
        int height = (int) (2 * thumbRadius + 0.5f);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = 0.5f * getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#cccccc"));
        // The grey track spans the inset width; the same rect is then narrowed to the thumbs for
        // the coloured part, whose ends place the thumbs.
        RectF line = new RectF(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius, centerY + lineHeight / 2);
        canvas.drawRect(line, paint);
        line.left = normalizedToScreen(normalizedMinValue);
        line.right = normalizedToScreen(normalizedMaxValue);
        paint.setColor(rangeColor);
        canvas.drawRect(line, paint);
        if (showThumbs) {
            drawThumb(canvas, line.left, centerY, pressedThumb == MIN_THUMB);
            drawThumb(canvas, line.right, centerY, pressedThumb == MAX_THUMB);
        }
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed ? Color.parseColor("#1565c0") : Color.WHITE);
        // Filled then outlined at 0.8 of the radius, so the stroke stays inside the measured
        // height.
        canvas.drawCircle(x, y, thumbRadius * 0.8f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineHeight / 2);
        paint.setColor(rangeColor);
        canvas.drawCircle(x, y, thumbRadius * 0.8f, paint);
    }

    /**
     * The thumb within reach of the touch (the nearer one when both are), or none.
     */
    private int evalPressedThumb(float touchX) {
        float minDistance = Math.abs(touchX - normalizedToScreen(normalizedMinValue));
        float maxDistance = Math.abs(touchX - normalizedToScreen(normalizedMaxValue));
        // Reach is twice the radius: at radius 24 a touch 40 px from a thumb takes it, one 60 px
        // from both takes none.
        if (Math.min(minDistance, maxDistance) > 2 * thumbRadius) {
            return NO_THUMB;
        }
        // With both thumbs at the right end only the minimum one can move away.
        if (minDistance < maxDistance || (minDistance == maxDistance && normalizedMaxValue >= 1d)) {
            return MIN_THUMB;
        }
        return MAX_THUMB;
    }

    private void trackTouchEvent(MotionEvent event) {
        double normalized = screenToNormalized(event.getX());
        if (pressedThumb == MIN_THUMB) {
            // A dragged thumb stops at the other one instead of crossing it.
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        } else if (pressedThumb == MAX_THUMB) {
            normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue(), true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Masking drops the pointer index bits, so multi-touch actions match these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = evalPressedThumb(event.getX());
                if (pressedThumb == NO_THUMB) {
                    // A touch away from both thumbs gets the View's default handling.
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps scrolling parents from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                trackTouchEvent(event);
                notifyListener();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    trackTouchEvent(event);
                    notifyListener();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != NO_THUMB) {
                    // Only a real release moves the thumb; on cancel it stays at the last move,
                    // though the listener is still told.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        trackTouchEvent(event);
                    }
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    notifyListener();
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Claiming the event keeps the rest of the gesture coming to this view.
        return true;
    }
}

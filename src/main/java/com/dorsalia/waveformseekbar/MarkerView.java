/*
 * Focusable marker image that forwards key presses, touches, focus and drawing to an optional
 * MarkerListener, and does nothing more when none is set. The left, right and centre d-pad keys
 * are consumed and reported with a step that grows as key-down events repeat, and releasing any
 * key resets that count. Touches report the raw screen x so the listener can follow drags.
 */
package com.dorsalia.waveformseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView  {
    @Nullable
    private MarkerListener listener = null;
    private int pressCount = 0;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (listener != null) {
            listener.onAllMarkersDeselected();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus is reported, through onMarkerFocusLost; losing focus reports nothing.
        if (gainFocus && listener != null) {
            listener.onMarkerFocusLost(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        pressCount++;
        // Integer division then a square root give slow growth: presses 1 to 5 give 1, presses 6
        // to 15 give 2, and press 16 gives 3.
        int count = (int) Math.sqrt((double) (1 + pressCount / 2));
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onMarkerMovedBy(this, count);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onMarkerNudged(this, count);
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.onMarkerSelected(this);
                return true;
            }
        }
        // Other keys, or any key when no listener is set, go to ImageView's default handling.
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        pressCount = 0;
        if (listener != null) {
            listener.onMarkersCleared();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // With no listener the switch gets -1, which matches no case, so the listener calls never
        // run on null; every touch is still consumed.
        switch (listener == null ? -1 : event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                listener.onMarkerSlid(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onMarkerTapped(this);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerDragged(this, event.getRawX());
                break;
        }
        return true;
    }

    public void setListener(MarkerListener markerListener) {
        this.listener = markerListener;
    }
}

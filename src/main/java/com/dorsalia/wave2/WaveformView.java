package com.dorsalia.wave2;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The waveform of RingdroidEditActivity. TrimActivity's WaveformView draws it (the frame gains
 * of an AudioFileLoader, the selection, the play head and a grid line per second; positions are
 * pixels at the current zoom level); this class hands touches, flings and pinches to the wave2
 * WaveformListener and offers the drawing's methods under the names this editor calls.
 */
public class WaveformView extends com.dorsalia.waveformseekbar.WaveformView {
    /**
     * Null until setListener; until then touches are consumed but not handed on.
     */
    WaveformListener listener;
    float scaleSpan;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WaveformFlingListener(this));
        scaleGestureDetector = new ScaleGestureDetector(context, new WaveformScaleListener(this));
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /**
     * Down starts a pan at x, a move pans to x, up ends the touch; a fling or pinch is handed on
     * by the gesture detectors instead.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The scale detector sees every event and its result is ignored, so a pinch does not stop
        // the checks below.
        scaleGestureDetector.onTouchEvent(event);
        // When the fling detector takes an event, no pan callback runs for it.
        if (gestureDetector.onTouchEvent(event) || listener == null) {
            return true;
        }
        // getAction() is compared unmasked, so pointer down and up events of a second finger match
        // no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onPanStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onPanUpdate(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                // The end of a touch is reported as onPlayStop.
                listener.onPlayStop();
                break;
        }
        return true;
    }

    /** After each drawing the listener is told onPlayStart. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            // This runs on every redraw, so it runs as often as the view is invalidated.
            listener.onPlayStart();
        }
    }

    public boolean hasSoundFile() {
        return isReady();
    }

    public void recomputeHeights(float density) {
        setDensity(density);
    }

    public boolean isInitialized() {
        return isPlayable();
    }

    public int maxPos() {
        // Frames and pixels are the same unit here, so these methods only rename the base class's.
        return getNumFrames();
    }

    public int secondsToPixels(double seconds) {
        return secondsToFrame(seconds);
    }

    public double pixelsToSeconds(int pixels) {
        return framesToSeconds(pixels);
    }

    public int millisecsToPixels(int millis) {
        return millisToFrame(millis);
    }

    public int pixelsToMillisecs(int pixels) {
        return frameToMillis(pixels);
    }

    public void setParameters(int start, int end, int offset) {
        setRegion(start, end, offset);
    }
}

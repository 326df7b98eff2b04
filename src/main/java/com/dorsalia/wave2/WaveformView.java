package com.dorsalia.wave2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dorsalia.audio.AudioFileLoader;
import com.mp3.converter.audioeditor.R;

/**
 * Draws the frame gains of an AudioFileLoader as a waveform, with the selection, the play head and
 * a grid line per second. Positions are pixels at the current zoom level: level 0 shows two
 * pixels per sound frame, level 1 one, and each further level half as many. Touches, flings and
 * pinches go to the WaveformListener.
 */
public class WaveformView extends View {
    private static final double[] ZOOM_FACTORS = {2.0, 1.0, 0.5, 0.25, 0.125};

    WaveformListener listener;
    float scaleSpan;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    private final Paint gridPaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint unselectedBackgroundPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    @Nullable
    private AudioFileLoader soundFile;
    private double[][] valuesByZoomLevel;
    private int[] heightsAtThisZoomLevel;
    private int zoomLevel;
    private int sampleRate;
    private int samplesPerFrame;
    private int offset;
    private int selectionStart;
    private int selectionEnd;
    private int playbackPos = -1;
    private float density = 1;
    private boolean initialized;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        gridPaint.setColor(getResources().getColor(R.color.waveform_grid_line));
        selectedPaint.setColor(getResources().getColor(R.color.waveform_selected));
        unselectedPaint.setColor(getResources().getColor(R.color.waveform_unselected));
        unselectedBackgroundPaint.setColor(getResources().getColor(R.color.waveform_unselected_background));
        borderPaint.setColor(getResources().getColor(R.color.waveform_selection_border));
        playbackPaint.setColor(getResources().getColor(R.color.waveform_playback));
        gestureDetector = new GestureDetector(context, new WaveformFlingListener(this));
        scaleGestureDetector = new ScaleGestureDetector(context, new WaveformScaleListener(this));
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /**
     * Down starts a scroll at x, a move scrolls to x, up ends the touch; a fling or pinch is
     * handed on by the gesture detectors instead.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event) || listener == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onPanStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onPanUpdate(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onPlayStop();
                break;
        }
        return true;
    }

    public boolean hasSoundFile() {
        return soundFile != null;
    }

    /**
     * Takes the gains of the sound file and computes the heights of every zoom level; the starting
     * level is picked by length so that a song is a few hundred to a few thousand pixels wide.
     */
    public void setSoundFile(@NonNull AudioFileLoader soundFile) {
        this.soundFile = soundFile;
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = soundFile.getSamplesPerFrame();
        int numFrames = soundFile.getNumFrames();
        int[] gains = soundFile.getFrameGains();
        double[] smoothed = new double[numFrames];
        double maxGain = 1;
        for (int i = 0; i < numFrames; i++) {
            double sum = gains[i];
            int n = 1;
            if (i > 0) {
                sum += gains[i - 1];
                n++;
            }
            if (i + 1 < numFrames) {
                sum += gains[i + 1];
                n++;
            }
            smoothed[i] = sum / n;
            maxGain = Math.max(maxGain, smoothed[i]);
        }
        valuesByZoomLevel = new double[ZOOM_FACTORS.length][];
        double[] doubled = new double[numFrames * 2];
        for (int i = 0; i < numFrames; i++) {
            doubled[2 * i] = smoothed[i] / maxGain;
            doubled[2 * i + 1] = (i + 1 < numFrames ? (smoothed[i] + smoothed[i + 1]) / 2 : smoothed[i]) / maxGain;
        }
        valuesByZoomLevel[0] = doubled;
        for (int level = 1; level < ZOOM_FACTORS.length; level++) {
            double[] finer = valuesByZoomLevel[level - 1];
            double[] values = new double[finer.length / 2];
            for (int i = 0; i < values.length; i++) {
                values[i] = (finer[2 * i] + finer[2 * i + 1]) / 2;
            }
            valuesByZoomLevel[level] = values;
        }
        zoomLevel = numFrames > 5000 ? 3 : numFrames > 1000 ? 2 : numFrames > 300 ? 1 : 0;
        heightsAtThisZoomLevel = null;
        initialized = true;
        invalidate();
    }

    /** Screen density, for the line widths; heights are computed again on the next draw. */
    public void recomputeHeights(float density) {
        this.density = density;
        heightsAtThisZoomLevel = null;
        borderPaint.setStrokeWidth(1.5f * density);
        playbackPaint.setStrokeWidth(1.5f * density);
        invalidate();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Width of the whole song in pixels at the current zoom level. */
    public int maxPos() {
        return initialized ? valuesByZoomLevel[zoomLevel].length : 0;
    }

    public boolean canZoomIn() {
        return zoomLevel > 0;
    }

    public boolean canZoomOut() {
        return zoomLevel < ZOOM_FACTORS.length - 1;
    }

    /** Doubles the scale, keeping the centre of the view and the selection on the same audio. */
    public void zoomIn() {
        if (canZoomIn()) {
            zoomLevel--;
            rescale(2.0);
        }
    }

    /** Halves the scale, keeping the centre of the view and the selection on the same audio. */
    public void zoomOut() {
        if (canZoomOut()) {
            zoomLevel++;
            rescale(0.5);
        }
    }

    private void rescale(double factor) {
        selectionStart = (int) (selectionStart * factor);
        selectionEnd = (int) (selectionEnd * factor);
        int centre = (int) ((offset + getMeasuredWidth() / 2) * factor);
        offset = Math.max(0, centre - getMeasuredWidth() / 2);
        heightsAtThisZoomLevel = null;
        invalidate();
    }

    public int secondsToPixels(double seconds) {
        return (int) (ZOOM_FACTORS[zoomLevel] * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels * (double) samplesPerFrame / (sampleRate * ZOOM_FACTORS[zoomLevel]);
    }

    public int millisecsToPixels(int millis) {
        return (int) (millis * 1.0 * sampleRate * ZOOM_FACTORS[zoomLevel] / (1000.0 * samplesPerFrame) + 0.5);
    }

    /** The same as millisecsToPixels, under the name the mark-end listener calls. */
    public int millisToFrame(int millis) {
        return millisecsToPixels(millis);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * (1000.0 * samplesPerFrame) / (sampleRate * ZOOM_FACTORS[zoomLevel]) + 0.5);
    }

    /** Selection start and end and the first pixel shown, all in pixels. */
    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    /** Pixel of the play head; -1 shows none. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (initialized) {
            int height = getMeasuredHeight();
            int centre = height / 2;
            if (heightsAtThisZoomLevel == null) {
                double[] values = valuesByZoomLevel[zoomLevel];
                heightsAtThisZoomLevel = new int[values.length];
                for (int i = 0; i < values.length; i++) {
                    heightsAtThisZoomLevel[i] = (int) (values[i] * (centre - 1));
                }
            }
            int width = Math.min(getMeasuredWidth(), heightsAtThisZoomLevel.length - offset);
            double pixelsPerSecond = sampleRate * ZOOM_FACTORS[zoomLevel] / samplesPerFrame;
            for (int i = 0; i < width; i++) {
                int x = offset + i;
                if ((int) (x / pixelsPerSecond) != (int) ((x + 1) / pixelsPerSecond)) {
                    canvas.drawLine(i, 0, i, height, gridPaint);
                }
                Paint paint = selectedPaint;
                if (x < selectionStart || x >= selectionEnd) {
                    canvas.drawLine(i, 0, i, height, unselectedBackgroundPaint);
                    paint = unselectedPaint;
                }
                canvas.drawLine(i, centre - heightsAtThisZoomLevel[x], i, centre + 1 + heightsAtThisZoomLevel[x], paint);
                if (x == playbackPos) {
                    canvas.drawLine(i, 0, i, height, playbackPaint);
                }
            }
            canvas.drawLine(selectionStart - offset + 0.5f, 0, selectionStart - offset + 0.5f, height, borderPaint);
            canvas.drawLine(selectionEnd - offset + 0.5f, 0, selectionEnd - offset + 0.5f, height, borderPaint);
        }
        if (listener != null) {
            listener.onPlayStart();
        }
    }
}

/*
 * Converts pinch gestures on the waveform into stepwise zoom calls. onScaleBegin stores the
 * horizontal finger span in waveform.lastSpan, and onScale fires one zoom step each time the span
 * moves more than 40 pixels from that baseline.
 */
package com.dorsalia.waveformseekbar;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
    final WaveformView waveform;
    ZoomScaleListener(WaveformView waveform){
        this.waveform = waveform;
    }

    @Override
    public boolean onScale(@NonNull ScaleGestureDetector detector) {
        float currentSpan = Math.abs(detector.getCurrentSpanX());
        Log.i("Ringdroid", "Scale " + (currentSpan - waveform.lastSpan));
        // Example: a pinch that begins at 200 and spreads to 245 gives +45, so the waveform zooms
        // in and the baseline becomes 245; pinching back to 200 gives -45 and zooms out.
        if (currentSpan - waveform.lastSpan > 40) {
            waveform.listener.onZoomIn();
            waveform.lastSpan = currentSpan;
        }
        if (currentSpan - waveform.lastSpan < -40) {
            waveform.listener.onZoomOut();
            waveform.lastSpan = currentSpan;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
        Log.i("Ringdroid", "ScaleBegin " + detector.getCurrentSpanX());
        waveform.lastSpan = Math.abs(detector.getCurrentSpanX());
        return true;
    }

    @Override
    public void onScaleEnd(@NonNull ScaleGestureDetector detector) {
        Log.i("Ringdroid", "ScaleEnd " + detector.getCurrentSpanX());
    }
}

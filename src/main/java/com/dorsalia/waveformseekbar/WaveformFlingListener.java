/*
 * Turns a fling on the waveform into an onZoomChanged call, with the horizontal velocity, on the
 * waveform's listener; vertical velocity is ignored and the fling is consumed.
 */
package com.dorsalia.waveformseekbar;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WaveformFlingListener extends GestureDetector.SimpleOnGestureListener {
    final WaveformView waveform;
    WaveformFlingListener(WaveformView waveform){
        this.waveform = waveform;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, final float vx, float vy) {
        waveform.listener.onZoomChanged(vx);
        return true;
    }
}

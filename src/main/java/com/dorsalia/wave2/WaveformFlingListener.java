/*
 * Gesture listener that passes a fling's horizontal velocity to the waveform view's listener and
 * reports the event as consumed; the vertical velocity is ignored.
 */
package com.dorsalia.wave2;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WaveformFlingListener extends GestureDetector.SimpleOnGestureListener{
    final WaveformView view;

    WaveformFlingListener(WaveformView view) {
      this.view = view;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
      this.view.listener.onFling(vx);
      return true;
    }
  }

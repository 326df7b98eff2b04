/*
 * Turns a pinch into separate zoom steps for the waveform view, using the view's scaleSpan field
 * as the baseline horizontal span.
 */
package com.dorsalia.wave2;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ScaleGestureDetector;

class WaveformScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
  final WaveformView view;
  @Override
  public boolean onScale( @NonNull ScaleGestureDetector detector ) {
    float currentSpanX = Math.abs(detector.getCurrentSpanX());
    Log.i("Ringdroid","Scale "+(currentSpanX-view.scaleSpan));
    // Each change of more than 40 pixels fires one zoom and resets the baseline; example: from
    // baseline 200, a span of 250 zooms in once and 250 becomes the new baseline.
    if(currentSpanX - view.scaleSpan>40)
    {
      view.listener.onZoomIn();
      view.scaleSpan = currentSpanX;
    }
    if(currentSpanX - view.scaleSpan < -40)
    {
      view.listener.onZoomOut();
      view.scaleSpan = currentSpanX;
    }
    return true;
  }

  @Override
  public boolean onScaleBegin( @NonNull ScaleGestureDetector detector ) {
    Log.i("Ringdroid","ScaleBegin "+detector.getCurrentSpanX());
    // The baseline starts at the span when the pinch begins, so changes of 40 or less do nothing.
    view.scaleSpan = Math.abs(detector.getCurrentSpanX());
    return true;
  }

  @Override
  public void onScaleEnd( @NonNull ScaleGestureDetector detector ) {
    Log.i("Ringdroid","ScaleEnd "+detector.getCurrentSpanX());
  }

  WaveformScaleListener(WaveformView view){
    this.view = view;
  }
}

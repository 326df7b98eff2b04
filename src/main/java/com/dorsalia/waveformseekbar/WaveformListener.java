package com.dorsalia.waveformseekbar;

/**
 * Host callbacks for waveform touch, zoom and scrolling; pos is a waveform pixel position.
 */
public interface WaveformListener {
  /** The finger left the waveform. */
  public void onTouchUp();
  /** The waveform was drawn. */
  public void onTouchDown();
  public void onZoomIn();
  public void onZoomOut();
  /** A fling with this horizontal velocity. */
  public void onZoomChanged(float vx);
  /** A finger went down at pos. */
  public void onScrollBy(float pos);
  /** The finger moved to pos. */
  public void onScrollEnd(float pos);

}

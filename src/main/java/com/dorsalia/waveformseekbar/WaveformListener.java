package com.dorsalia.waveformseekbar;

/**
 * Host callbacks for waveform touch, zoom and scrolling; pos is a waveform pixel position.
 */
public interface WaveformListener {
  public void waveformTouchUp();
  public void waveformTouchDown();
  public void waveformZoomIn();
  public void waveformZoomOut();
  public void onZoomChanged(float vx);
  public void waveformScroll(float pos);
  public void waveformTouchEndScroll(float pos);

}

package com.dorsalia.waveformseekbar;

/**
 * Callbacks for MarkerView events.
 */
public interface MarkerListener {
  public void markerDraw();

  public void markerFocused(MarkerView marker);

  /**
   * velocity is passed with key-driven moves so the host can scale the step.
   */
  public void markerLeft(MarkerView marker, int velocity);

  public void markerRight(MarkerView marker, int velocity);

  public void markerEnter(MarkerView marker);

  public void markerKeyUp();

  public void markerTouchDown(MarkerView marker, float x);

  public void markerTouchMove(MarkerView marker, float x);

  public void markerTouchUp(MarkerView marker);
}

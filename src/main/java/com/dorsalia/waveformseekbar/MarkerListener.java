package com.dorsalia.waveformseekbar;

/**
 * Callbacks for MarkerView events.
 */
public interface MarkerListener {
  /** A marker was drawn. */
  public void onAllMarkersDeselected();

  /** The marker gained focus. */
  public void onMarkerFocusLost(MarkerView marker);

  /**
   * velocity is passed with key-driven moves so the host can scale the step (DPAD left).
   */
  public void onMarkerMovedBy(MarkerView marker, int velocity);

  /** DPAD right. */
  public void onMarkerNudged(MarkerView marker, int velocity);

  /** DPAD centre. */
  public void onMarkerSelected(MarkerView marker);

  /** A key was released. */
  public void onMarkersCleared();

  /** A finger went down on the marker at screen x. */
  public void onMarkerSlid(MarkerView marker, float x);

  /** The finger moved to screen x. */
  public void onMarkerDragged(MarkerView marker, float x);

  /** The finger left the marker. */
  public void onMarkerTapped(MarkerView marker);
}

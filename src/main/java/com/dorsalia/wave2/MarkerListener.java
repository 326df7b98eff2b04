/*
 * Callbacks for marker events: focus, taps, drags, moves, nudges, scrolls, release and selection
 * changes. Most methods receive the MarkerView involved, and the motion ones also take a position
 * or offset.
 */
package com.dorsalia.wave2;

public interface MarkerListener {
  void onMarkerSelectionReset ();
  void onMarkerFocused (MarkerView marker);
  void onMarkerDragged (MarkerView marker, float startX);
  void onMarkerMoved (MarkerView marker, int startX);
  void onMarkerSelectionCleared ();
    void onMarkerTapped (MarkerView marker );

    void onMarkerScrolled (MarkerView marker, float trans);
    void onMarkerNudged (MarkerView marker, int trans);
    void onMarkerReleased (MarkerView marker);
  }

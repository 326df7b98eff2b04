/*
 * Callbacks for panning, flings, playback start and stop, and zooming of the waveform.
 */
package com.dorsalia.wave2;

public interface WaveformListener {
  void onPanStart(float pan);
  void onPanUpdate(float startX);
  void onFling(float vx);
  void onPlayStart();
  void onPlayStop();
  void onZoomIn();
  void onZoomOut();
}

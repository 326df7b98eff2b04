package com.dorsalia.waveformseekbar;

/**
 * Shows the start marker again once it has scrolled back into view.
 */
class StartMarkerRevealTask implements Runnable {
    final TrimActivity activity;

    StartMarkerRevealTask(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is set before the alpha, so later scroll updates treat the marker as shown; 255
        // is fully opaque.
        activity.startMarkerVisible = true;
        activity.startMarker.setAlpha(255);
    }
}

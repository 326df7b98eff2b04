package com.dorsalia.waveformseekbar;

/**
 * Shows the end marker again once it has scrolled back into view.
 */
class EndMarkerRevealTask implements Runnable {
    final TrimActivity activity;

    EndMarkerRevealTask(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.endMarkerVisible = true;
        // The flag and the alpha change together; 255 is fully opaque.
        activity.endMarker.setAlpha(255);
    }
}

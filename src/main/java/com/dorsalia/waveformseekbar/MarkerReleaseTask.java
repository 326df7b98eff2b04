package com.dorsalia.waveformseekbar;

/**
 * Redraws after a marker got focus, so the view scrolls to it.
 */
class MarkerReleaseTask implements Runnable {
    final TrimActivity activity;

    MarkerReleaseTask(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs posted, after the focus change has been handled.
        activity.updatePositions();
    }
}

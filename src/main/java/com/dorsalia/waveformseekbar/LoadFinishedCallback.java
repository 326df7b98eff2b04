package com.dorsalia.waveformseekbar;

import com.dorsalia.audio.ProgressListener;

/**
 * Shows the decoding progress in the loading dialog, at most every 100 ms, and keeps decoding
 * while loadStarted holds.
 */
class LoadFinishedCallback implements ProgressListener {
    final TrimActivity activity;

    LoadFinishedCallback(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        // loadStartTime serves as the time of the last update. For example, 0.5 with a max of 100
        // shows 50.
        if (now - activity.loadStartTime > 100) {
            activity.loadingDialog.setProgress((int) (activity.loadingDialog.getMax() * fractionComplete));
            activity.loadStartTime = now;
        }
        // Returning false makes the decoder stop.
        return activity.loadStarted;
    }
}

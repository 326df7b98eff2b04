package com.dorsalia.waveformseekbar;

/**
 * Shows the decoded song on the main thread.
 */
class SoundLoadedTask implements Runnable {
    final TrimActivity activity;

    /**
     * Runs on the main thread, where TrimActivity's views may be touched.
     */
    SoundLoadedTask(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSoundFileLoaded();
    }
}

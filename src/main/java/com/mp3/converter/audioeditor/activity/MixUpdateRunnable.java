package com.mp3.converter.audioeditor.activity;

/**
 * One tick of the mix preview's polling loop: updateProgress moves the position bar and the time
 * label and posts the next tick.
 */
class MixUpdateRunnable implements Runnable {

    final MixActivity activity;

    MixUpdateRunnable(MixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loop continues only while updateProgress posts the next tick.
        activity.updateProgress();
    }
}

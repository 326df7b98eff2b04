package com.mp3.converter.audioeditor.activity;

/**
 * One step of the list's preview progress: moves the seek bar and time, then posts itself again.
 */
class ListProgressRunnable implements Runnable {
    /**
     * Held for the whole time the step is posted, so the list screen stays reachable until it
     * runs.
     */
    final ListActivity activity;

    ListProgressRunnable(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The seek bar and time update is done by the activity itself.
        activity.updatePlayback();
    }
}

package com.dorsalia.wave2;

/**
 * Shows the end marker again once it has scrolled back into view.
 */
class ShowEndMarkerRunnable implements Runnable {
    final RingdroidEditActivity activity;

    ShowEndMarkerRunnable(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag and the alpha change together; 255 is fully opaque.
        activity.endMarkerVisible = true;
        activity.endMarker.setAlpha(255);
    }
}

package com.dorsalia.wave2;

/**
 * Shows the start marker again once it has scrolled back into view.
 */
class ShowStartMarkerRunnable implements Runnable {
    final RingdroidEditActivity activity;

    ShowStartMarkerRunnable(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag and the alpha change together; 255 is fully opaque.
        activity.startMarkerVisible = true;
        activity.startMarker.setAlpha(255);
    }
}

/*
 * Click handler that starts capture on the gallery activity, choosing video or image capture from
 * its inputType; any other inputType makes the click do nothing.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final Ig_GalleryActivityNew activity;

    ActionClickListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.inputType.equals("video")) {
            this.activity.openVideoCapture();
        } else if (this.activity.inputType.equals("image")) {
            this.activity.openImageCapture();
        }
    }
}

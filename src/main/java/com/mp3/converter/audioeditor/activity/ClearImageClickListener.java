/*
 * Removes the chosen artwork on click by emptying the image path and clearing the preview image.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

class ClearImageClickListener implements View.OnClickListener {

    final TagChangeActivity activity;

    ClearImageClickListener(TagChangeActivity tagChangeActivity) {
        activity = tagChangeActivity;
    }

    @Override
    public void onClick(View v) {
        // An empty path makes SaveTagClickListener fall back to the track's album art or the app
        // folder path.
        activity.imageUrl = "";
        activity.artworkView.setImageDrawable(null);
    }
}

/*
 * Confirms the image selection by joining the activity's folders list into one '#'-terminated
 * string and handing it, with the list and screenSize, to MediaUtils.openImages. An empty list
 * gives a toast, and any exception goes to MediaUtils.handleSelectionError.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;
import android.widget.Toast;

import com.mp3.converter.audioeditor.gallery.util.MediaUtils;

class ProcessSelectionClickListener implements View.OnClickListener {
    final Ig_GalleryActivityNew activity;

    ProcessSelectionClickListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            String fol1 = "";
            int i2 = 0;
            for (int k = 0; k < this.activity.folders.size(); k++) {
                i2++;
                fol1 = fol1 + this.activity.folders.get(k) + "#";
            }
            // i2 counts the joined entries, so 0 means nothing is selected; for example, two paths
            // give "p1#p2#" with i2 = 2.
            if (i2 == 0) {
                Toast.makeText(this.activity.getApplicationContext(), "Please select at least one image", Toast.LENGTH_SHORT).show();
                return;
            }
            MediaUtils.openImages(fol1, this.activity.folders, this.activity.screenSize, this.activity);
        } catch (Exception e) {
            MediaUtils.handleSelectionError(this.activity);
        }
    }
}

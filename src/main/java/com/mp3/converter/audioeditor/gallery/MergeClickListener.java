/*
 * Merge button handler. With at least two clips, it relabels the screen, joins every clip path
 * into one string and passes it to MediaUtils.mergeClips. With fewer, it shows a toast asking for
 * two videos or two images, depending on inputType.
 */
package com.mp3.converter.audioeditor.gallery;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.gallery.util.MediaUtils;

class MergeClickListener implements View.OnClickListener {
    final Ig_GalleryActivityNew activity;

    MergeClickListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.clips.size() >= 2) {
            String str = "";
            this.activity.label.setText(this.activity.getResources().getString(R.string.ig_MergeVideo).toUpperCase());
            for (int i = 0; i < this.activity.clips.size(); i++) {
                // Every path is followed by "###", trailing one included, so two clips give
                // "a.mp4###b.mp4###".
                str = str + this.activity.clips.get(i).getPath() + "###";
            }
            MediaUtils.mergeClips(str, Ig_GalleryActivityNew.instance);
            return;
        }
        Resources resources = this.activity.getResources();
        int messageId;
        if (this.activity.inputType.equals("video")) {
            messageId = R.string.ig_atleast_two_videos_toast;
        } else {
            messageId = R.string.ig_atleast_two_images_toast;
        }
        Toast.makeText(this.activity, resources.getString(messageId), Toast.LENGTH_SHORT).show();
    }
}

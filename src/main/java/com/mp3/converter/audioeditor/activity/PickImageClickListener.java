/*
 * Opens the system image picker on the external images collection. The chosen image returns to
 * TagChangeActivity with request code PICK_IMAGE_REQUEST.
 */
package com.mp3.converter.audioeditor.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class PickImageClickListener implements View.OnClickListener {

    final TagChangeActivity activity;

    PickImageClickListener(TagChangeActivity tagChangeActivity) {
        activity = tagChangeActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    TagChangeActivity.PICK_IMAGE_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Opens the system internal storage settings with request code 5 and dismisses the dialog. The
 * result returns to VideoToMp3Activity's onActivityResult under that code.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class VideoStorageSettingsClickListener implements View.OnClickListener {

    final VideoToMp3Activity activity;

    VideoStorageSettingsClickListener(VideoToMp3Activity videoToMp3Activity, Dialog dialog) {
        activity = videoToMp3Activity;
        this.dialog = dialog;
    }

    final Dialog dialog;

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"), 5);
        dialog.dismiss();
    }
}

/*
 * Click handler for a dialog button that deletes the audio file at path, reloads the picker's list
 * so the entry disappears, then closes the dialog.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.mp3.converter.audioeditor.ads.MediaFiles;

class DeleteClickListener implements android.view.View.OnClickListener {
    final  FilePickerActivity activity;
    final String path;
    final Dialog dialog;

    DeleteClickListener(FilePickerActivity activity, String s, Dialog dialog1) {
        this.activity = activity;
        path = s;
        dialog = dialog1;
    }

    public void onClick(View view) {
        MediaFiles.deleteAudioFile(activity, path);
        activity.refreshFileList();
        dialog.dismiss();
    }
}

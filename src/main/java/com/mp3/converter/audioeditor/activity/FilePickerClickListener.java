/*
 * Makes the activity rebuild its file list on click by calling refreshFileList, with no other
 * state changed.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;

class FilePickerClickListener implements View.OnClickListener {

    final FilePickerActivity activity;

    FilePickerClickListener(FilePickerActivity filePickerActivity) {
        activity = filePickerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshFileList();

    }

}

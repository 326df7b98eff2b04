/*
 * Click handler for an options-dialog entry. It closes that dialog first, then opens the
 * activity's detail dialog for the stored path, passing the int type through unchanged.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

class FileOptionClickListener implements android.view.View.OnClickListener { 

    final  FilePickerActivity activity;
    final Dialog dialog;
    final String path;
    final int type;

    FileOptionClickListener(FilePickerActivity activity, Dialog dialog1, String s, int i) {
        this.activity = activity;
        dialog = dialog1;
        path = s;
        type = i;
    }

    public void onClick(View view) {
        dialog.dismiss();
        activity.showDetailDialog(path,type);
    }
}

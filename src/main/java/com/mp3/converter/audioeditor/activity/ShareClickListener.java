package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsalia.swipetab.TrackActions;

class ShareClickListener implements android.view.View.OnClickListener { 

    final  FilePickerActivity activity;
    final Dialog dialog;
    final String path;

    ShareClickListener(FilePickerActivity activity, Dialog dialog1, String s) {
        this.activity = activity;
        dialog = dialog1;
        path = s;
    }

    public void onClick(View view) {
        dialog.dismiss();
        // A file:// Uri may not leave the app on API 24+; the shared helper hands a FileProvider Uri.
        TrackActions.shareTrack(activity, path);
    }
}

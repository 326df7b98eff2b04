package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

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
        File file = new File(path.toString());
        Intent intent = (new Intent("android.intent.action.SEND")).setType("audio/*");
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(intent, "Share to"));
    }
}

/*
 * Dialog button handler that starts video recording. It makes sure a capture folder exists on
 * external storage, builds a timestamped .mp4 path inside it, and launches the system video
 * capture intent with request code 2, passing the file's Uri as the "output" extra.
 */
package com.mp3.converter.audioeditor.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

class VideoCaptureClickListener implements DialogInterface.OnClickListener {
    final Ig_GalleryActivityNew activity;

    VideoCaptureClickListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        String picFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Videditor_CamCapture";
        this.activity.recordingsFolder = new File(picFolderPath);
        if (!this.activity.recordingsFolder.exists()) {
            this.activity.recordingsFolder.mkdirs();
        }
        // The path and its Uri are stored on the activity, and each press gets a fresh name from
        // the current millisecond time, so earlier recordings keep their files.
        this.activity.mediaFilePath = this.activity.recordingsFolder.getAbsolutePath() + "/Vid_Cam" + System.currentTimeMillis() + ".mp4";
        File destFile = new File(this.activity.mediaFilePath);
        Intent videoCaptureIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        this.activity.outputUri = Uri.fromFile(destFile);
        videoCaptureIntent.putExtra("output", this.activity.outputUri);
        this.activity.startActivityForResult(videoCaptureIntent, 2);
        // The dialog is cancelled only after the capture activity has been started.
        dialog.cancel();
    }
}

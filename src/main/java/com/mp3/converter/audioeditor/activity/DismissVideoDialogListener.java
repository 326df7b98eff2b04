/*
 * Dismisses the dialog given to its constructor on click and leaves the video activity and its
 * state untouched.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

class DismissVideoDialogListener implements View.OnClickListener {

    final VideoToMp3Activity activity;

    DismissVideoDialogListener(VideoToMp3Activity videoToMp3Activity, Dialog dialog) {
        activity = videoToMp3Activity;
        this.dialog = dialog;
    }

    final Dialog dialog;

    public void onClick(View v) {
        dialog.dismiss();
    }
}

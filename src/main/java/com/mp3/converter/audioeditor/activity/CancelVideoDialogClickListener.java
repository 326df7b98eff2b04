/*
 * Dismisses the dialog passed to its constructor on click and changes nothing else on the
 * activity.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

class CancelVideoDialogClickListener implements View.OnClickListener {

    final VideoToMp3Activity activity;

    CancelVideoDialogClickListener(VideoToMp3Activity videoToMp3Activity, Dialog dialog) {
        activity = videoToMp3Activity;
        this.dialog = dialog;
    }

    final Dialog dialog;

    @Override
    public void onClick(View v) {
        // Only this dialog closes; the activity and any playback state stay as they were.
        dialog.dismiss();
    }
}

/*
 * Sets formatIndex back to 0 and dismisses the dialog. The next quality spinner callback then
 * leaves defaultFormat unchanged.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

class ResetQualityClickListener implements View.OnClickListener {

    final VideoToMp3Activity activity;

    ResetQualityClickListener(VideoToMp3Activity videoToMp3Activity, Dialog dialog) {
        activity = videoToMp3Activity;
        this.dialog = dialog;
    }

    final Dialog dialog;

    @Override
    public void onClick(View v) {
        activity.formatIndex = 0;
        dialog.dismiss();
    }
}

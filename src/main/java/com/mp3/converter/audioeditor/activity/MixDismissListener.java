package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes a dialog of the mix screen (the save dialog, or the overwrite prompt so that the name
 * can be changed); nothing is saved.
 */
class MixDismissListener implements View.OnClickListener {

    final MixActivity activity;
    final Dialog dialog;

    MixDismissListener(MixActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes; no mix starts and the screen's selections stay as they were.
        dialog.dismiss();
    }
}

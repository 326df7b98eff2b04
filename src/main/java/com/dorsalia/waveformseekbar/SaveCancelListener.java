/*
 * Closes the save dialog without saving, leaving the name and selection in the editor as they
 * were.
 */
package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the save dialog without saving.
 */
class SaveCancelListener implements View.OnClickListener {
    final SaveClickListener owner;
    final Dialog dialog;

    SaveCancelListener(SaveClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Unlike dismiss, cancel also runs the dialog's cancel listener, if one is set.
        dialog.cancel();
    }
}

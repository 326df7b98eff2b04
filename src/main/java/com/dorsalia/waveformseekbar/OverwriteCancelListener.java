package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.View;

/**
 * Closes only the overwrite prompt, so another name can be typed in the save dialog.
 */
class OverwriteCancelListener implements View.OnClickListener {
    final SaveConfirmListener owner;
    final Dialog dialog;

    OverwriteCancelListener(SaveConfirmListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The save dialog stays open with its name, so another name can be typed.
        dialog.dismiss();
    }
}

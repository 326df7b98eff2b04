package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.View;

/**
 * Confirms overwriting a saved file of the same name: saves and closes the prompt.
 */
class OverwriteOkListener implements View.OnClickListener {
    final SaveConfirmListener owner;
    final Dialog dialog;

    OverwriteOkListener(SaveConfirmListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When storage is short, save() returns false and the prompt stays open.
        if (owner.save()) {
            dialog.dismiss();
        }
    }
}

package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the merge screen's memory dialog; nothing is merged and the screen stays as it was.
 */
class MergeStorageCancelListener implements View.OnClickListener {
    final MergeActivity activity;
    final Dialog dialog;

    MergeStorageCancelListener(MergeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses the dialog. hasStorageSpace keeps the false value that the check set.
        dialog.dismiss();
    }
}

/*
 * Cancel button of the merge options dialog built in MergeClickListener: it only dismisses that
 * dialog and leaves the track list and the chosen settings as they were.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final MergeClickListener parent;
    final Dialog dialog;

    CancelDialogListener(MergeClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * No button of the overwrite prompt raised by MergeConfirmListener: dismissing only the prompt
 * leaves the merge dialog open so another name can be typed.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

class DismissAlertListener implements View.OnClickListener {
    final MergeConfirmListener parent;
    final Dialog dialog;

    DismissAlertListener(MergeConfirmListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Dismisses the overwrite-confirmation dialog on click, so no conversion starts and the file-name
 * dialog stays open for another name.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

class CancelConfirmClickListener implements View.OnClickListener {

    final ConvertClickListener2 parent;

    CancelConfirmClickListener(ConvertClickListener2 convertClickListener2, Dialog dialog) {
        parent = convertClickListener2;
        this.dialog = dialog;
    }

    final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

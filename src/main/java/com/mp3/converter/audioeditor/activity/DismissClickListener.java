/*
 * Click handler that only closes the dialog it was built with, leaving files and the picker list
 * as they are.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

class  DismissClickListener implements android.view.View.OnClickListener { 
    final  FilePickerActivity activity;
    final  Dialog dialog;

    DismissClickListener(FilePickerActivity activity, Dialog dialog1) {
        this.activity = activity;
        dialog = dialog1;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}

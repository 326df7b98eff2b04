package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

/**
 * "Replace" of the overwrite question: starts the conversion under the existing name and closes
 * both dialogs.
 */
class ConvertOverwriteClickListener implements View.OnClickListener {
    final ConvertOkClickListener parent;
    final Dialog dialog;
    final String name;

    ConvertOverwriteClickListener(ConvertOkClickListener parent, Dialog dialog, String name) {
        this.parent = parent;
        this.dialog = dialog;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // Uses the name checked when the question was asked, not any later edit of the input
        // field.
        parent.activity.startConversion(parent.path, name);
        dialog.dismiss();
        // parent.dialog is the convert dialog, which closes too because the job has started.
        parent.dialog.dismiss();
    }
}

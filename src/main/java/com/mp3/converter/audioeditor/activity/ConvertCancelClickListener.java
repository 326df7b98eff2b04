package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes a dialog of the convert flow and does nothing else.
 */
class ConvertCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    ConvertCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Used for both the convert dialog and the overwrite question; only the dialog given here
        // closes.
        dialog.dismiss();
    }
}

/*
 * Click handler for the low-storage dialog that only dismisses that dialog and leaves the editor
 * and its selection as they were.
 */
package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the low-storage dialog.
 */
class CancelMemoryListener implements View.OnClickListener {
    final TrimActivity activity;
    final Dialog dialog;

    CancelMemoryListener(TrimActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

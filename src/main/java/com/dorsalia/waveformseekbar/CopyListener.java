package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.View;

/**
 * "Copy" in the edit dialog: keeps the selection aside for a later paste.
 */
class CopyListener implements View.OnClickListener {
    final TrimActivity activity;
    final Dialog dialog;

    CopyListener(TrimActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first. Unlike Edit and Reset, playback is not paused here.
        dialog.dismiss();
        activity.copySelection();
    }
}

package com.dorsalia.waveformseekbar;

import android.view.View;

/**
 * The "Edit" button: opens the cut / copy / paste / reset dialog.
 */
class EditClickListener implements View.OnClickListener {
    final TrimActivity activity;

    EditClickListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Pauses first, so nothing is playing while the dialog is open.
        activity.pausePlayback();
        activity.showEditDialog();
    }
}

package com.dorsalia.wave2;

import android.view.View;

/**
 * The "Edit" button: opens the cut / copy / paste / reset dialog.
 */
class EditClickListener implements View.OnClickListener {
    final RingdroidEditActivity activity;

    EditClickListener(RingdroidEditActivity activity) {
        // Pauses first, so nothing is playing while the edit dialog is open.
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pausePlayback();
        activity.showCutCopyPasteDialog();
    }
}

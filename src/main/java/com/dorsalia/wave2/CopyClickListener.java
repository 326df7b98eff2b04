package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.View;

/**
 * "Copy" in the edit dialog: keeps the selection aside for a later paste.
 */
class CopyClickListener implements View.OnClickListener {
    final RingdroidEditActivity activity;
    final Dialog dialog;

    CopyClickListener(RingdroidEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so copyAudio runs with it already gone.
        dialog.dismiss();
        activity.copyAudio();
    }
}

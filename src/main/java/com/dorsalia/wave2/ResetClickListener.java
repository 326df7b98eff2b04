/*
 * Dismisses the wave2 editor's edit dialog, pauses playback and resets the selection to its
 * default.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.View;

/**
 * "Reset" in the edit dialog: back to the default selection.
 */
class ResetClickListener implements View.OnClickListener {
    final RingdroidEditActivity activity;
    final Dialog dialog;

    ResetClickListener(RingdroidEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first, and the player is paused before resetTrim, so the reset happens
        // with playback stopped.
        dialog.dismiss();
        activity.pausePlayback();
        activity.resetTrim();
    }
}

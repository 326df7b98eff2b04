/*
 * Dismisses TrimActivity's edit dialog, pauses playback and resets the selection to its default.
 */
package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.View;

/**
 * "Reset" in the edit dialog: back to the default selection.
 */
class ResetSelectionListener implements View.OnClickListener {
    final TrimActivity activity;
    final Dialog dialog;

    ResetSelectionListener(TrimActivity activity, Dialog dialog) {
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

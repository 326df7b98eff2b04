package com.dorsalia.waveformseekbar;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog clears loadStarted: the decoder stops at its next progress call
 * and the editor finishes.
 */
class CancelLoadListener implements DialogInterface.OnCancelListener {
    final TrimActivity activity;

    CancelLoadListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // LoadTask finishes the editor only if a sound file still comes back; a null result is
        // reported as an error instead.
        activity.loadStarted = false;
    }
}

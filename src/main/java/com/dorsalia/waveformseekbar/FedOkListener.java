/*
 * Click handler for the "can't cut the whole song" message that only dismisses it and leaves the
 * selection unchanged.
 */
package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the "can't cut the whole song" message.
 */
class FedOkListener implements View.OnClickListener {
    final TrimActivity activity;
    final Dialog dialog;

    FedOkListener(TrimActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

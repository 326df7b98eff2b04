package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel in the mix screen's no-space dialog: closes the dialog and leaves the mix unsaved.
 */
class MixCancelListener implements View.OnClickListener {

    final MixActivity activity;
    final Dialog dialog;

    MixCancelListener(MixActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog. hasEnoughSpace stays false, so startMixing has already returned
        // without starting anything.
        dialog.dismiss();
    }
}

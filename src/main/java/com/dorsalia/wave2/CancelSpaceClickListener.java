/*
 * Takes the edit activity and a dialog when built; a click only dismisses that dialog, leaving the
 * activity as it is.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the low-storage dialog.
 */
class CancelSpaceClickListener implements View.OnClickListener {
    final RingdroidEditActivity activity;
    final Dialog dialog;

    CancelSpaceClickListener(RingdroidEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

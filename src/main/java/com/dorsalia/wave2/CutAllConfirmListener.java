/*
 * Takes the edit activity and its message dialog when built; a click dismisses that dialog and
 * starts no cut or other edit.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the "can't cut the whole song" message.
 */
class CutAllConfirmListener implements View.OnClickListener {
    final RingdroidEditActivity activity;
    final Dialog dialog;

    CutAllConfirmListener(RingdroidEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

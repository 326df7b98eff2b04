/*
 * Cancel button of the start-time picker: cancels the dialog and changes no activity state, so the
 * start marker keeps its position.
 */
package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.View;

class StartTimeCancelListener implements View.OnClickListener {
    final StartTimePickerListener owner;
    final Dialog dialog;

    StartTimeCancelListener(StartTimePickerListener owner,Dialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}

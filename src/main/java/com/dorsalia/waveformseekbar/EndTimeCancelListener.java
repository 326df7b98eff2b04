/*
 * Closes the end-time picker dialog with cancel when its cancel button is tapped, leaving the end
 * marker and end text untouched.
 */
package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.View;

class EndTimeCancelListener implements View.OnClickListener {
    final EndTimePickerListener owner;
    final Dialog dialog;

    EndTimeCancelListener(EndTimePickerListener owner,Dialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}

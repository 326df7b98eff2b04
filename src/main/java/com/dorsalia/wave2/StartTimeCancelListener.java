/*
 * Cancel button of the start-time picker: cancelling the dialog closes it and leaves the start
 * marker, start text and cached start seconds unchanged.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.View;

class StartTimeCancelListener
    implements View.OnClickListener{

    final Dialog dialog;
    final StartTimePickerListener startPicker;
    StartTimeCancelListener(StartTimePickerListener startPicker,Dialog dialog){
      this.startPicker = startPicker;
      this.dialog = dialog;
    }
    public void onClick(View v){
      dialog.cancel();
    }
  }

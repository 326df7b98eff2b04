/*
 * Cancel button of the end-time picker dialog: cancelling the dialog closes it and leaves the end
 * marker, end text and cached end seconds unchanged.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.View;

class EndTimeCancelListener
    implements View.OnClickListener
{
  final EndTimePickerListener endPicker;
  final Dialog dialog;

  EndTimeCancelListener(EndTimePickerListener endPicker,Dialog dialog){
    this.endPicker = endPicker;
    this.dialog = dialog;
  }

   public void onClick(View v){
     dialog.cancel();
    }
  }

/*
 * OK button of the end-time picker. It reads the four dialog fields, turns them into milliseconds
 * with parseTimeToMillis and checks the result against the clip length. A zero or too-long value
 * shows a toast near mid-screen and keeps the dialog open. Otherwise the end marker, its cached
 * seconds and the end text are updated, the display is redrawn and the dialog closes.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;

class EndTimeOkListener
    implements View.OnClickListener
{
  final EndTimePickerListener endPicker;
  final EditText hourField,minuteField,secondField,millisecondField;
  final Dialog dialog;

  EndTimeOkListener(EndTimePickerListener endPicker,EditText hour,EditText minute,EditText second,EditText millisecond,Dialog dialog){
    this.endPicker = endPicker;
    hourField = hour;
    minuteField = minute;
    secondField = second;
    millisecondField = millisecond;
    this.dialog = dialog;

  }
  public void onClick(View v){
    double endTime = endPicker.activity.parseTimeToMillis(hourField.getText().toString(), minuteField.getText().toString(),
        secondField.getText().toString(), millisecondField.getText().toString());
    long audioDurationInMilliSec=0;
    try
	{
        	// The clip length is formatFrame(totalFrames) read as seconds and scaled to
        	// milliseconds; if parsing fails it stays 0, so every nonzero end time is then
        	// rejected as too long.
        	audioDurationInMilliSec = (long)(1000 * Double.parseDouble((endPicker.activity.formatFrame(endPicker.activity.totalFrames))));
	} catch (Exception e)
	{
	   e.printStackTrace();
	}
    if (endTime == 0.0)
    {
      Toast t = Toast.makeText(endPicker.activity, R.string.end_time_zero, Toast.LENGTH_SHORT);
      t.setGravity(Gravity.TOP, 0, endPicker.activity.screenHeight/2);
      t.show();
    }
    else if (endTime > audioDurationInMilliSec)
    {
      Toast t = Toast.makeText(endPicker.activity, R.string.end_time_larger_s_len, Toast.LENGTH_SHORT);
      t.setGravity(Gravity.TOP, 0, endPicker.activity.screenHeight/2);
      t.show();
    }
    else
    {
    	
      // Markers are kept in waveform pixels, so the milliseconds are turned back into seconds
      // before secondsToPixels.
      endPicker.activity.endFrame = endPicker.activity.waveform.secondsToPixels(endTime/1000);

      endPicker.activity.endSecondsCopy = endTime/1000;
      // With this flag set, UpdateTimeRunnable shows endSecondsCopy instead of the seconds it
      // derives again from endFrame.
      endPicker.activity.endMarkerTouched = true;

      endPicker.activity.endText.setText(""+endPicker.activity.formatTime((long)(endTime)));

      endPicker.activity.updateDisplay();
      // The dialog closes only on this path; after a rejected value it stays up so the fields can
      // be corrected.
      dialog.dismiss();
    }
  }



}

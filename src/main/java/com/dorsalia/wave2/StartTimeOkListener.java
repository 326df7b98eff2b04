/*
 * OK button of the start-time picker. It turns the four field texts into milliseconds with
 * parseTimeToMillis and compares them with the clip length. A start equal to or past the length
 * shows a toast and keeps the dialog open. Any earlier start, zero included, moves the start
 * marker, caches its seconds, rewrites the start text, redraws and closes the dialog.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;

class StartTimeOkListener
    implements View.OnClickListener{

    final Dialog dialog;
    final EditText hourField,minuteField,secondField,millisecondField;
    final StartTimePickerListener startPicker;
    StartTimeOkListener(StartTimePickerListener startPicker,EditText hour,EditText minute,EditText second,EditText millisecond,Dialog dialog){
      this.startPicker = startPicker;
      hourField = hour;
      minuteField = minute;
      secondField = second;
      millisecondField = millisecond;
      this.dialog = dialog;
    }
    public void onClick(View v){
      double millisecond = startPicker.activity.parseTimeToMillis(hourField.getText().toString(), minuteField.getText().toString(),
          secondField.getText().toString(), millisecondField.getText().toString());
      long audioDurationInMilliSec=0;
      try
      {
    	  // Clip length in ms is formatFrame(totalFrames) read as seconds; if parsing fails it
    	  // stays 0, so a start of 0 takes the equal branch and anything larger the too-long
    	  // branch.
    	  audioDurationInMilliSec = (long)(1000 * Double.parseDouble((startPicker.activity.formatFrame(startPicker.activity.totalFrames))));
      } catch (Exception e)
      {
    	  e.printStackTrace();
      }
      // Example: with a 30000 ms clip, 30000 hits this branch, 30001 hits the next one and 29999
      // is accepted.
      if (millisecond == audioDurationInMilliSec)
      {
        Toast t = Toast.makeText(startPicker.activity, R.string.start_time_equal_s_len, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.TOP, 0, startPicker.activity.screenHeight/2);
        t.show();
      }
      else if (millisecond > audioDurationInMilliSec)
      {
        Toast t = Toast.makeText(startPicker.activity, R.string.start_time_larger_s_len, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.TOP, 0, startPicker.activity.screenHeight/2);
        t.show();
      }
      else
      {
        startPicker.activity.startSecondsCopy = (millisecond)/1000;
        // With this flag set, UpdateTimeRunnable shows startSecondsCopy instead of the seconds it
        // derives again from startFrame.
        startPicker.activity.startMarkerTouched = true;

        // Pixels are computed from seconds, so the milliseconds are divided by 1000 first.
        startPicker.activity.startFrame = startPicker.activity.waveform.secondsToPixels(millisecond/1000d);
        startPicker.activity.startText.setText(""+startPicker.activity.formatTime((long)millisecond));
        startPicker.activity.updateDisplay();
        dialog.dismiss();
      }
    }
  }

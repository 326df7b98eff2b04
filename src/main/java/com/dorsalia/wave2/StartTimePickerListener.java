/*
 * Builds and shows the time-picker dialog for the start position. The current start text is split
 * on colons into hour, minute, second and millisecond parts, and these fill four EditTexts, each
 * limited by a TimeRangeFilter. The OK and Cancel buttons get StartTimeOkListener and
 * StartTimeCancelListener, which reach the activity through this listener and close the same
 * dialog.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mp3.converter.audioeditor.R;

class StartTimePickerListener
    implements View.OnClickListener
{
  StartTimePickerListener( RingdroidEditActivity activity ){
	  this.activity = activity;
  }
  public void onClick(View sender)
  {
	Dialog pick = new Dialog(activity, R.style.CustomStyle);
	pick.requestWindowFeature(Window.FEATURE_NO_TITLE);
	pick.setContentView(R.layout.timepicker);
	
	// Requires startText to hold at least four colon-separated parts; with fewer, indexing
	// timeUnits below throws ArrayIndexOutOfBoundsException.
	String[] timeUnits = activity.startText.getText().toString().split(":");

    EditText hours = (EditText) pick.findViewById(R.id.hour);
    // The bounds are passed as strings: hours 0-23, minutes and seconds 0-59, milliseconds 0-999.
    hours.setFilters(new InputFilter[] { new TimeRangeFilter("0", "23") });
    hours.setText(timeUnits[0]);

    EditText minutes = (EditText) pick.findViewById(R.id.minute);
    minutes.setFilters(new InputFilter[] { new TimeRangeFilter("0", "59") });
    minutes.setText(timeUnits[1]);

    EditText seconds = (EditText) pick.findViewById(R.id.second);
    seconds.setFilters(new InputFilter[] { new TimeRangeFilter("0", "59") });
    seconds.setText(timeUnits[2]);

    EditText milliSeconds = (EditText) pick.findViewById(R.id.millisecond);
    milliSeconds.setFilters(new InputFilter[] { new TimeRangeFilter("0", "999") });
    milliSeconds.setText(timeUnits[3]);

    Button okButton = (Button) pick.findViewById(R.id.pick_ok);
    Button cancelButton = (Button) pick.findViewById(R.id.pick_cancel);
    TextView title = (TextView)pick.findViewById(R.id.picker_title);

    title.setText(R.string.enter_start_time_text);

    // OnCLick of OK button
    okButton.setOnClickListener(new StartTimeOkListener(this,hours, minutes, seconds, milliSeconds, pick));

    // OnClick of Cancel button
    cancelButton.setOnClickListener(new StartTimeCancelListener(this,pick));

    // Each click builds a new dialog; nothing here reuses an earlier one.
    pick.show();
    }
    final  RingdroidEditActivity activity;
}

/*
 * Handles the OK button of the start-time picker: the four fields become milliseconds, and a start
 * at or past the audio's end is refused with a toast while the dialog stays open. Any other value
 * becomes the activity's start frame, start text and pending start seconds, and then the dialog is
 * dismissed. Unlike the end picker, a start of zero is accepted.
 */
package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;

class StartTimeOkListener implements View.OnClickListener {
    final StartTimePickerListener owner;
    final EditText hourField,minuteField,secondField,millisecondField;
    final Dialog dialog;

    StartTimeOkListener(StartTimePickerListener owner,EditText hourField,EditText minuteField,
                        EditText secondField,EditText millisecondField,Dialog dialog){
        this.owner = owner;
        this.hourField = hourField;
        this.minuteField = minuteField;
        this.secondField = secondField;
        this.millisecondField = millisecondField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        double timeMS = owner.activity.parseDuration(hourField.getText().toString(),minuteField.getText().toString(),
                secondField.getText().toString(),millisecondField.getText().toString());

        // Check the new selection against requirements
        long totalTimeLength = 0;
        try {
            totalTimeLength =(long)(1000*Double.parseDouble(owner.activity.frameToTime(owner.activity.totalFrames)));
        }catch (Exception e){
            e.printStackTrace();
            totalTimeLength = 0;
        }
        // With audio 60000 ms long, 00:01:00:000 is refused here as equal, while 00:00:59:999 is
        // accepted. If the length failed to parse it is 0, so even a zero start is refused.
        if (timeMS == totalTimeLength) {
            Toast toast = Toast.makeText(owner.activity, R.string.start_time_equal_s_len,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, owner.activity.screenHeight/2);
            toast.show();
        } else if (timeMS > totalTimeLength) {
            Toast toast = Toast.makeText(owner.activity, R.string.start_time_larger_s_len,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, owner.activity.screenHeight/2);
            toast.show();
        } else {
            // This value is stored before startFrame is derived from it, and markerDragged makes
            // TimeUpdateTask display this exact value instead of the frame-rounded one.
            owner.activity.pendingStartSeconds = timeMS/1000;
            owner.activity.markerDragged=true;
            owner.activity.startFrame = owner.activity.waveform.secondsToPos(owner.activity.pendingStartSeconds);
            owner.activity.startText.setText(""+owner.activity.formatTime((long) timeMS));
            owner.activity.updatePositions();
            dialog.dismiss();
        }
    }
}

/*
 * Handles the OK button of the end-time picker: the four fields are turned into milliseconds and
 * checked against the audio's length. A rejected value gets a toast and leaves the dialog open so
 * the user can correct it. An accepted value updates the activity's end frame, end text and
 * pending end seconds, and then the dialog is dismissed.
 */
package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;

class EndTimeOkListener implements View.OnClickListener {
    final EndTimePickerListener owner;
    final EditText hourField,minuteField,secondField,millisecondField;
    final Dialog dialog;

    EndTimeOkListener(EndTimePickerListener owner,EditText hourField,EditText minuteField,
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
            // frameToTime gives seconds as text, and multiplying by 1000 gives milliseconds, e.g.
            // "60.0" becomes 60000; if it fails to parse the length stays 0, so every nonzero end
            // time is then rejected as too long.
            totalTimeLength = (long) (1000 * Double.parseDouble(owner.activity.frameToTime(owner.activity.totalFrames)));
        }catch (Exception e){
            e.printStackTrace();
            totalTimeLength = 0;
        }

        // The start is not compared here; SaveClickListener rejects an end at or before the start
        // when saving.
        if(timeMS==0){
            Toast toast = Toast.makeText(owner.activity, R.string.end_time_zero,Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, owner.activity.screenHeight/2);
            toast.show();
        } else if (timeMS> totalTimeLength) {
            Toast toast = Toast.makeText(owner.activity, R.string.end_time_larger_s_len,Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, owner.activity.screenHeight/2);

            toast.show();
        } else {
            owner.activity.endFrame = owner.activity.waveform.secondsToPos(timeMS/1000);
            owner.activity.pendingEndSeconds=timeMS/1000;
            // Makes TimeUpdateTask show pendingEndSeconds rather than the time rounded to the
            // nearest frame.
            owner.activity.endMarkerDragged=true;
            owner.activity.endText.setText(""+owner.activity.formatTime((long) timeMS));
            owner.activity.updatePositions();
            dialog.dismiss();
        }
    }
}

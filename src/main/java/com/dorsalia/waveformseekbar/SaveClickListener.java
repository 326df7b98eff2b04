/*
 * Handles the save button: playback is paused and a save-as dialog is built with a default file
 * name, an output-type spinner and OK and cancel listeners. The start and end texts are then
 * checked against each other and against the audio length. The dialog is shown only when the
 * selection is valid and at least 100 ms long; otherwise a toast names the failing rule and the
 * dialog never appears. The dialog's button, name field and spinner are stored on the activity,
 * where FilenameFocusListener reaches the name field through this object.
 */
package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.ListActivity;
import com.mp3.converter.audioeditor.adapter.UseAsAdapter;

class SaveClickListener implements View.OnClickListener {
    final TrimActivity activity;

    SaveClickListener(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.pausePlayback();

        final Dialog dialog = new Dialog(activity, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.trim_saveas_dialog);
        // These activity fields are replaced even when the validation below fails and the dialog
        // is never shown.
        activity.saveButton = (Button) dialog.findViewById(R.id.merge_ok);
        Button cancelButton = (Button) dialog.findViewById(R.id.merge_cancel);
        activity.fileNameEdit = (EditText) dialog.findViewById(R.id.merge_filename);
        activity.fileNameEdit.setOnClickListener(new FilenameFocusListener(this));
        if (ListActivity.currentTrack != null){
            // Appending the current time in milliseconds keeps default names from repeating across
            // saves.
            activity.fileNameEdit.setText(ListActivity.currentTrack.getSongTitle() + " AETrim" + System.currentTimeMillis() );
        }else {
            activity.fileNameEdit.setText("AETrim" + System.currentTimeMillis() );
        }
        activity.ringtoneSpinner = (Spinner) dialog.findViewById(R.id.select_type);
        activity.ringtoneSpinner.setAdapter(new UseAsAdapter(activity, R.layout.spinner_rows, activity.menuItems));
        activity.ringtoneSpinner.setOnItemSelectedListener(new OutputTypeSelectedListener(this));
        activity.saveButton.setOnClickListener(new SaveConfirmListener(this, dialog));
        cancelButton.setOnClickListener(new SaveCancelListener(this, dialog));


        String startTimeString = activity.startText.getText().toString();
        // As in the pickers, the time text must split at ":" into at least four parts.
        String[] startTimeAry = startTimeString.split(":");
        // The milliseconds are turned into text and read back with Long.parseLong below; a failed
        // parse leaves the value at 0.
        String startMsText = ""+(long)activity.parseDuration(startTimeAry[0],startTimeAry[1],
                startTimeAry[2],startTimeAry[3]);

        String endTimeString = activity.endText.getText().toString();
        String[] endTimeAry = endTimeString.split(":");
        String endMsText = ""+(long)activity.parseDuration(endTimeAry[0],endTimeAry[1],
                endTimeAry[2],endTimeAry[3]);

        long startTimeMS = 0;
        try {
            startTimeMS = Long.parseLong(startMsText);
        }catch (Exception e){
        }

        long endTimeMS = 0;
        try {
            endTimeMS = Long.parseLong(endMsText);

        }catch (Exception e){

        }


        // Check the new selection against requirements
        long totalTimeLength = 0;
        try {
            totalTimeLength = (long) (1000 * Double.parseDouble(activity.frameToTime(activity.totalFrames)));
        }catch (Exception e){
            e.printStackTrace();
            totalTimeLength = 0;
        }

        Toast toast;
        // Example: a start of 1000 ms and an end of 1050 ms pass this test but differ by only 50
        // ms, so the short-duration toast is shown instead of the dialog.
        if (startTimeMS < endTimeMS && endTimeMS <= totalTimeLength && startTimeMS <= totalTimeLength) {
            if ((endTimeMS - startTimeMS) >= 100) {
                dialog.show();
                return;
            } else {
                toast = Toast.makeText(activity, R.string.selected_duration_very_less,
                        Toast.LENGTH_LONG);
            }
        } else if (startTimeMS > endTimeMS) {
            toast = Toast.makeText(activity, R.string.start_greater_end_time,
                    Toast.LENGTH_LONG);
        } else if (startTimeMS == endTimeMS) {
            toast = Toast.makeText(activity, R.string.start_equal_end_time,
                    Toast.LENGTH_LONG);
        } else if (startTimeMS > totalTimeLength) {
            // This branch is reached only with the start below the end, so the end is past the
            // length as well; the start message takes precedence.
            toast = Toast.makeText(activity, R.string.start_time_larger_audio_len,
                    Toast.LENGTH_LONG);
        } else if(endTimeMS > totalTimeLength){
            toast = Toast.makeText(activity, R.string.end_time_larger_s_len,
                    Toast.LENGTH_LONG);
        }else {
            toast = Toast.makeText(activity, R.string.selected_duration_very_less,
                    Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.TOP, 0, activity.screenHeight / 2);
        toast.show();
    }
}

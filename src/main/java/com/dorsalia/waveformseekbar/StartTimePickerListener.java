/*
 * Opens the time-picker dialog for the start marker, filling four fields from the start text split
 * at ":". The fields get TimeDigitsFilter bounds of "0"–"23", "0"–"59", "0"–"59" and "0"–"999".
 * The OK button receives this object, the four fields and the dialog, so StartTimeOkListener can
 * read the value and close the dialog; cancel only cancels.
 */
package com.dorsalia.waveformseekbar;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mp3.converter.audioeditor.R;

class StartTimePickerListener implements View.OnClickListener {
    final TrimActivity activity;

    StartTimePickerListener(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(activity, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timepicker);
        String text = activity.startText.getText().toString();
        // Four parts are required because indexes 0 to 3 are read; text with fewer colons throws
        // before the dialog is shown.
        String[] timeAry = text.split(":");
        EditText hrtxt = (EditText) dialog.findViewById(R.id.hour);
        hrtxt.setFilters(new InputFilter[]{new TimeDigitsFilter("0", "23")});
        hrtxt.setText(timeAry[0]);
        EditText mintxt = (EditText) dialog.findViewById(R.id.minute);
        mintxt.setFilters(new InputFilter[]{new TimeDigitsFilter("0", "59")});
        mintxt.setText(timeAry[1]);
        EditText sectxt = (EditText) dialog.findViewById(R.id.second);
        sectxt.setFilters(new InputFilter[]{new TimeDigitsFilter("0", "59")});
        sectxt.setText(timeAry[2]);
        EditText millsectxt = (EditText) dialog.findViewById(R.id.millisecond);
        millsectxt.setFilters(new InputFilter[]{new TimeDigitsFilter("0", "999")});
        millsectxt.setText(timeAry[3]);
        Button ok = (Button) dialog.findViewById(R.id.pick_ok);
        Button cancel = (Button) dialog.findViewById(R.id.pick_cancel);
        TextView pickerTitle = ((TextView) dialog.findViewById(R.id.picker_title));
        // The title is the only visible difference from the end picker.
        pickerTitle.setText(R.string.enter_start_time_text);

        ok.setOnClickListener(new StartTimeOkListener(this, hrtxt,mintxt,sectxt,millsectxt,dialog));
        cancel.setOnClickListener(new StartTimeCancelListener(this, dialog));
        dialog.show();
    }
}

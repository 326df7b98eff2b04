/*
 * Opens the time-picker dialog for the end marker: the current end text is split into hour,
 * minute, second and millisecond fields, each with a TimeDigitsFilter given its bounds. The OK and
 * cancel buttons are wired to listeners that receive this object, the fields and the dialog.
 * Nothing in the activity changes until EndTimeOkListener accepts a value.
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

class EndTimePickerListener implements View.OnClickListener {
    final TrimActivity activity;

    EndTimePickerListener(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(activity, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.timepicker);
        String text = activity.endText.getText().toString();
        // The text must hold at least four colon-separated parts because indexes 0 to 3 are read
        // below, e.g. "00:01:05:250" fills the fields with 00, 01, 05 and 250.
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
        pickerTitle.setText(R.string.enter_end_time_text);

        // Same layout as the start picker; only the title and these two listeners differ.
        ok.setOnClickListener(new EndTimeOkListener(this, hrtxt,mintxt,sectxt,millsectxt,dialog));
        cancel.setOnClickListener(new EndTimeCancelListener(this, dialog));
        dialog.show();
    }
}

/*
 * Moves a marker as the user types: whichever of the start or end fields has focus is parsed as
 * decimal seconds, converted to a waveform position and applied through updatePositions.
 */
package com.dorsalia.waveformseekbar;

import android.text.Editable;
import android.text.TextWatcher;

class TimeTextWatcher implements TextWatcher {
    final TrimActivity activity;

    TimeTextWatcher(TrimActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.startText.hasFocus()) {
            try {
                // Text that is not a plain number, such as "" or "00:01", throws
                // NumberFormatException and is ignored, so the frame stays unchanged.
                activity.startFrame = activity.waveform.secondsToPos(Double.parseDouble(activity.startText.getText().toString()));
                activity.updatePositions(); } catch (NumberFormatException e) { }
        }
        if (activity.endText.hasFocus()) {
            try {
                activity.endFrame = activity.waveform.secondsToPos(Double.parseDouble(activity.endText.getText().toString()));
                activity.updatePositions(); } catch (NumberFormatException e) { }
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }
}

/*
 * Text watcher that moves a marker when the start or end text is edited. After each edit, the
 * field with focus is parsed as plain seconds, converted to pixels and stored as startFrame or
 * endFrame, and then the display is redrawn.
 */
package com.dorsalia.wave2;

import android.text.Editable;
import android.text.TextWatcher;

class TimeTextWatcher implements TextWatcher {
    final RingdroidEditActivity activity;

    TimeTextWatcher(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s)
    {
        // Only a focused field is acted on, and UpdateTimeRunnable does not rewrite a focused
        // field, so the two never change the same field at once.
        if (activity.startText.hasFocus()) {
            try {
                // Text in h:m:s:ms form, such as "0:00:05:000", is not a double and is ignored
                // here; only a plain value like "5.2" moves the marker.
                activity.startFrame = activity.waveform.secondsToPixels(Double.parseDouble(activity.startText.getText()
                                                                                         .toString()));
                activity.updateDisplay();
            }
            catch (NumberFormatException numberFormatException) {
            }
        }
        if (activity.endText.hasFocus()) {
            try {
                activity.endFrame = activity.waveform.secondsToPixels(Double.parseDouble(activity.endText.getText()
                                                                                       .toString()));
                activity.updateDisplay();
            }
            catch (NumberFormatException numberFormatException) {
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
    
}

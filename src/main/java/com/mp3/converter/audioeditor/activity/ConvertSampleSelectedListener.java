package com.mp3.converter.audioeditor.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The convert dialog's sample chooser: the chosen row becomes the list's channelMode, which
 * SampleSpinnerAdapter marks.
 */
class ConvertSampleSelectedListener implements AdapterView.OnItemSelectedListener {
    final ListActivity activity;

    ConvertSampleSelectedListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes SAMPLE_RATES. Row 0, "Original", leaves the sample rate out of the
        // conversion.
        activity.channelMode = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

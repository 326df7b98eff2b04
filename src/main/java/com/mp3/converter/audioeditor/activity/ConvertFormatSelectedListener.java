package com.mp3.converter.audioeditor.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The convert dialog's format chooser: the chosen row becomes the list's mode, which
 * FormatSpinnerAdapter marks and the conversion uses.
 */
class ConvertFormatSelectedListener implements AdapterView.OnItemSelectedListener {
    final ListActivity activity;

    ConvertFormatSelectedListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes ListActivity.CONVERT_FORMATS, so the adapter's rows must keep that
        // order.
        activity.mode = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

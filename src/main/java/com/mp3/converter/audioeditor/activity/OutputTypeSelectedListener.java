/*
 * Stores the chosen output type position in ListActivity.counter, which MergeConfirmListener uses
 * to index ringtoneTypeNames. It also hides two icons in the view of the selected row, so view
 * must contain both ids.
 */
package com.mp3.converter.audioeditor.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.mp3.converter.audioeditor.R;

class OutputTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final MergeClickListener parent;

    OutputTypeSelectedListener(MergeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, @NonNull View view, int position, long id) {
        ListActivity.counter = (short) position;
        view.findViewById(R.id.spiner_icon).setVisibility(View.GONE);
        view.findViewById(R.id.icon).setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

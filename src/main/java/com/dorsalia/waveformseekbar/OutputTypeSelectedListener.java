/*
 * Records the position chosen in the save dialog's output-type spinner in the shared static
 * ListActivity.counter and hides two icons in the chosen row.
 */
package com.dorsalia.waveformseekbar;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.ListActivity;

class OutputTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final SaveClickListener owner;

    OutputTypeSelectedListener(SaveClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, @NonNull View view, int i,
                               long l) {
        // The position is narrowed to short; onNothingSelected does nothing, so the last stored
        // value stays in place.
        ListActivity.counter = (short) i;
        view.findViewById(R.id.spiner_icon).setVisibility(View.GONE);
        view.findViewById(R.id.icon).setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

package com.mp3.converter.audioeditor.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.mp3.converter.audioeditor.R;

/**
 * Records the "use as" choice of the mix save dialog in the shared ListActivity.counter.
 */
class MixSpinnerListener implements AdapterView.OnItemSelectedListener {

    final MixActivity activity;

    MixSpinnerListener(MixActivity activity) {
        this.activity = activity;
    }

    /**
     * A Spinner also reports its first item on the first layout, so counter gets position 0
     * without a tap.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, @NonNull View view, int position, long id) {
        // The index is later used into MediaFiles.ringtoneTypeNames; both icons are hidden in the
        // selected row shown in the closed spinner.
        ListActivity.counter = (short) position;
        // view is the selected row, never null here; the cast to short above keeps positions up to
        // 32767.
        view.findViewById(R.id.spiner_icon).setVisibility(View.GONE);
        view.findViewById(R.id.icon).setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * Stores the selected type position in ListActivity.counter and hides two icons in the selected
 * row. ConvertClickListener2 and ConvertConfirmClickListener use counter to index
 * MediaFiles.ringtoneTypeNames.
 */
package com.mp3.converter.audioeditor.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.mp3.converter.audioeditor.R;

class TrackSpinnerListener implements AdapterView.OnItemSelectedListener {

    final VideoToMp3Activity activity;

    TrackSpinnerListener(VideoToMp3Activity videoToMp3Activity) {
        activity = videoToMp3Activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, @NonNull View view, int position, long id) {
        // The position is narrowed to short, which suits the small spinner lists this indexes.
        ListActivity.counter = (short) position;
        view.findViewById(R.id.spiner_icon).setVisibility(View.GONE);
        view.findViewById(R.id.icon).setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

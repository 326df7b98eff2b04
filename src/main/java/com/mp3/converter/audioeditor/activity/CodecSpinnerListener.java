/*
 * Reacts to selections on the codec spinner. It stores the position in the static bitrateIndex and
 * greys out or re-enables the quality text and its spinner. QualitySpinnerListener records that
 * text view in activity.infoText.
 */
package com.mp3.converter.audioeditor.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.mp3.converter.audioeditor.R;

class CodecSpinnerListener implements AdapterView.OnItemSelectedListener {

    final VideoToMp3Activity activity;

    CodecSpinnerListener(VideoToMp3Activity videoToMp3Activity, Spinner spinner) {
        activity = videoToMp3Activity;
        this.spinner = spinner;
    }

    final Spinner spinner;

    @Override
    public void onItemSelected(AdapterView<?> parent, @NonNull View view, int position,
            long id) {
        VideoToMp3Activity.bitrateIndex = (short) position;
        view.findViewById(R.id.spiner_icon).setVisibility(View.GONE);
        // With one format option or none, only the index is stored and the colours stay as they
        // are.
        if (activity._formatOptions.size() <= 1) {
            return;
        }
        // A nonzero index turns the quality spinner on. Index 0 greys it out and turns it off.
        if (VideoToMp3Activity.bitrateIndex != 0) {
            if (activity.infoText != null) {
                activity.infoText.setTextColor(activity.getResources().getColor(R.color.black_color));
            }
            spinner.setClickable(true);

        } else {
            // If QualitySpinnerListener has not yet stored infoText, this returns early, so the
            // spinner's clickability also stays as it is.
            if (activity.infoText == null) {
                return;
            }
            activity.infoText.setTextColor(activity.getResources().getColor(R.color.unselectable_color));
            spinner.setClickable(false);

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * Handles quality spinner selections. It writes the position to the static defaultFormat and
 * colours the selected text by the codec index. It stores that text view as infoText so
 * CodecSpinnerListener can recolour it later.
 */
package com.mp3.converter.audioeditor.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mp3.converter.audioeditor.R;

class QualitySpinnerListener implements AdapterView.OnItemSelectedListener {

    final VideoToMp3Activity activity;

    QualitySpinnerListener(VideoToMp3Activity videoToMp3Activity) {
        activity = videoToMp3Activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, @NonNull View view, int position, long id) {
        // formatIndex counts the callbacks. When it is 0, as after ResetQualityClickListener, the
        // position is not saved, so defaultFormat keeps its earlier value.
        if (activity.formatIndex > 0) {
            VideoToMp3Activity.defaultFormat = (short) position;
        }
        view.findViewById(R.id.spiner_icon).setVisibility(View.GONE);
        if (activity._formatOptions.size() > 1) {
            // The text is greyed when bitrateIndex is 0 and black otherwise, matching
            // CodecSpinnerListener.
            if (VideoToMp3Activity.bitrateIndex == 0) {
                TextView defaultTextView = (TextView) view
                        .findViewById(R.id.spiner_text);
                activity.infoText = defaultTextView;
                defaultTextView.setTextColor(activity.getResources().getColor(R.color.unselectable_color));
            } else {
                TextView defaultTextView = (TextView) view
                        .findViewById(R.id.spiner_text);
                activity.infoText = defaultTextView;
                defaultTextView.setTextColor(activity.getResources().getColor(R.color.black_color));
            }
        }
        // The counter always advances, so from the second callback on each selection overwrites
        // defaultFormat.
        activity.formatIndex += 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

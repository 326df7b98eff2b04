/*
 * Tapping a row in the merge track list opens MergeActivity's options for that track, passing
 * along the position of the tapped row.
 */
package com.mp3.converter.audioeditor.activity;

import android.view.View;
import android.widget.AdapterView;

class MergeItemClickListener implements AdapterView.OnItemClickListener {
    final MergeActivity activity;

    MergeItemClickListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.showTrackOptions(i);
    }
}

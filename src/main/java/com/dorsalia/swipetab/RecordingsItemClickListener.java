/*
 * Opens the options menu for a tapped recording, titled with its name, and stores its path and URI
 * on the fragment for the chosen action to use.
 */
package com.dorsalia.swipetab;

import android.view.View;
import android.widget.AdapterView;

class RecordingsItemClickListener implements AdapterView.OnItemClickListener {

    final RecordingsFragment fragment;

    RecordingsItemClickListener(RecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showTrackMenu(fragment.tracks.get(position).getSongTitle());
        fragment.selectedPath = fragment.tracks.get(position).getSongPath();
        fragment.ringtoneUri = fragment.tracks.get(position).getSongUri();
    }
}

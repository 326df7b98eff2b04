/*
 * Turns a tap on the merged-track list into an options dialog titled with that track, and records
 * the track's path and ringtone Uri on MergeFragment for its actions.
 */
package com.dorsalia.swipetab;

import android.view.View;
import android.widget.AdapterView;

class MergeItemClickListener implements AdapterView.OnItemClickListener {

    final MergeFragment fragment;

    MergeItemClickListener(MergeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        fragment.showSongOptions(fragment.tracks.get(position).getSongTitle());
        fragment.selectedPath = fragment.tracks.get(position).getSongPath();
        fragment.ringtoneUri = fragment.tracks.get(position).getSongUri();
    }

}

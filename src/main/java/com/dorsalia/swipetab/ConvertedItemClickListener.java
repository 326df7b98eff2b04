/*
 * Turns a tap on a converted-track row into the options menu for that track, and records the row's
 * path and URI on the fragment for the menu actions to read.
 */
package com.dorsalia.swipetab;

import android.view.View;
import android.widget.AdapterView;

class ConvertedItemClickListener implements AdapterView.OnItemClickListener {
    final ConvertedFragment fragment;

    ConvertedItemClickListener(ConvertedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        fragment.showMenu(fragment.tracks.get(position).getSongTitle());

        fragment.selectedPath = fragment.tracks.get(position).getSongPath();
        fragment.selectedUri = fragment.tracks.get(position).getSongUri();

    }

}

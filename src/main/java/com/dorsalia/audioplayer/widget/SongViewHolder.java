/*
 * Holds the views found in one song-list row, stored as that row's tag so a recycled row can be
 * rebound without repeated findViewById calls.
 */
package com.dorsalia.audioplayer.widget;

import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {
    final SongListAdapter adapter;
    ImageView albumArt;
    ImageView equalizerIcon;
    TextView infoText;
    TextView durationText;
    TextView titleText;

    SongViewHolder(SongListAdapter adapter) {
        this.adapter = adapter;
    }
}

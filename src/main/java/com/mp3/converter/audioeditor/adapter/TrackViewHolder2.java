/*
 * Caches one track row's views and its bound position; TrackListAdapter2 creates one per inflated
 * row and stores it as the tag.
 */
package com.mp3.converter.audioeditor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TrackViewHolder2 {
    final TrackListAdapter2 owner;
    ImageView icon;
    ImageView upIcon;
    TextView titleView;
    TextView typeView;
    TextView sizeView;

    int position;

    TrackViewHolder2(TrackListAdapter2 owner) {
        this.owner = owner;
    }

}

/*
 * Keeps the views of one track row, stored as the row's tag, so getView can rebind a recycled row
 * without looking them up again.
 */
package com.mp3.converter.audioeditor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 追跡表示ホルダのクラス
 */
class TrackViewHolder {
    ImageView icon;
    ImageView optionButton;
    TextView titleView;
    TextView typeView;
    TextView sizeView;
    int position;
    final TrackListAdapter owner;

    TrackViewHolder(TrackListAdapter outer) {
        owner = outer;
    }
}

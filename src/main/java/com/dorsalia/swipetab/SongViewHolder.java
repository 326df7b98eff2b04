/*
 * Caches one list row's child views and the position it shows.
 */
package com.dorsalia.swipetab;

import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {
    TextView nameView;
    TextView typeView;
    TextView sizeView;
    ImageView icon;
    int position;
}

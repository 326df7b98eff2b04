/*
 * Tap handler for the clip grid: stores the tapped index as activity.selectedPosition and notifies
 * dynamicAdapter to redraw; dynamicAdapter must already be set, or this throws.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final Ig_GalleryActivityNew activity;

    ItemClickListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.selectedPosition = position;
        this.activity.dynamicAdapter.notifyDataSetChanged();
    }
}

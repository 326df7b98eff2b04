/*
 * Long-press handler that puts the clip grid into edit mode at the pressed index; returning true
 * consumes the press, so no ordinary click follows it.
 */
package com.mp3.converter.audioeditor.gallery;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Ig_GalleryActivityNew activity;

    ItemLongClickListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.activity.dynamicGrid.startEditMode(i);
        return true;
    }
}

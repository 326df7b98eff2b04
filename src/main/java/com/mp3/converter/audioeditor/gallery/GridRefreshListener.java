/*
 * Drop handler for the clip grid: ends edit mode, creates the DynamicGridAdapter over
 * activity.clips if none exists, then reattaches and notifies it so the grid redraws from the
 * current clips order.
 */
package com.mp3.converter.audioeditor.gallery;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.dynamicgrid.OnDropListener;

class GridRefreshListener implements OnDropListener {
    final Ig_GalleryActivityNew activity;

    GridRefreshListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onDrop() {
        this.activity.dynamicGrid.stopEditMode();
        if (this.activity.dynamicAdapter == null) {
            this.activity.dynamicAdapter = new DynamicGridAdapter(this.activity, this.activity.clips, this.activity.getResources().getInteger(R.integer.ig_column_count_for_dynamicGrid));
        }
        this.activity.dynamicGrid.setAdapter(this.activity.dynamicAdapter);
        this.activity.dynamicAdapter.notifyDataSetChanged();
    }
}

/*
 * Drag handler for the clip grid that keeps activity.clips in the displayed order and records
 * where the dragged clip now sits in selectedPosition.
 */
package com.mp3.converter.audioeditor.gallery;

import com.mp3.converter.audioeditor.dynamicgrid.OnDragListener;

import java.util.Collections;

class GridSwapListener implements OnDragListener {
    final Ig_GalleryActivityNew activity;

    GridSwapListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStarted(int position) {
    }

    @Override
    public void onDragPositionsChanged(int oldPosition, int newPosition) {
        int i;
        // Moves the dragged clip with adjacent swaps, shifting the clips in between by one. For
        // example, old 1 and new 3 swaps 1-2 then 2-3, turning [A,B,C,D] into [A,C,D,B].
        if (oldPosition != newPosition) {
            if (oldPosition < newPosition) {
                i = oldPosition;
                while (i < newPosition) {
                    int i2 = i + 1;
                    Collections.swap(this.activity.clips, i, i2);
                    i = i2;
                }
            } else {
                for (i = oldPosition; i > newPosition; i--) {
                    Collections.swap(this.activity.clips, i, i - 1);
                }
            }
        }
        // Set even when both positions are equal.
        this.activity.selectedPosition = newPosition;
    }
}

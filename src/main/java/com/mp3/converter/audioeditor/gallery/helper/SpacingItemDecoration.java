package com.mp3.converter.audioeditor.gallery.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given gap in pixels above and below every grid cell.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public SpacingItemDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both edges get the margin, so one row stands 2 × margin from the next; 6 px gives 12 px.
        outRect.top = margin;
        outRect.bottom = margin;
    }
}

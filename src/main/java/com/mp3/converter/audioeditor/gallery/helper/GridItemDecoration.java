package com.mp3.converter.audioeditor.gallery.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given gap in pixels on the left and right of every grid cell.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both sides get the full gap, so two cells side by side end up 2 × spacing apart; 8 px
        // gives 16 px.
        outRect.left = spacing;
        outRect.right = spacing;
    }
}

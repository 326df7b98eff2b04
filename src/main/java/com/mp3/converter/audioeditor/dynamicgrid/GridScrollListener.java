package com.mp3.converter.audioeditor.dynamicgrid;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
    private int scrollState, firstVisibleItem, visibleItemCount, lastFirstVisibleItem, lastVisibleItemCount;
    final Ig_DynamicGridView gridView;

    GridScrollListener(Ig_DynamicGridView gridV) {
        gridView = gridV;
        lastFirstVisibleItem = -1;
        lastVisibleItemCount = -1;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void resetRotations(int numVisibleItems) {
        for (int i = 0; i < numVisibleItems; i++) {
            View v = gridView.getChildAt(i);
            if (v != null) {
                if (gridView.draggedItemId == -1 && v.getRotation() != 0)
                    v.setRotation(0);
            }
        }
    }

    private void handleScrollIdle() {
        if (visibleItemCount > 0 && scrollState == SCROLL_STATE_IDLE) {
            // Scrolling stopped: keep moving the dragged cell or finish the pending touch events
            if (gridView.isDragging && gridView.isDragScrolling) {
                gridView.handleDragScroll();
            } else if (gridView.waitingForScrollFinish) {
                gridView.finishTouchEvents();
            }
        }
    }

    public void checkFirstItemChanged() {
        if (firstVisibleItem != lastFirstVisibleItem) {
            if (gridView.isDragging && gridView.draggedItemId != AbsListView.INVALID_POSITION) {
                gridView.updateNeighborViewsForId(gridView.draggedItemId);
                gridView.handleCellSwitch();
            }
        }
    }

    public void checkLastItemChanged() {
        if (firstVisibleItem + visibleItemCount != lastFirstVisibleItem + lastVisibleItemCount) {
            if (gridView.isDragging && gridView.draggedItemId != AbsListView.INVALID_POSITION) {
                gridView.updateNeighborViewsForId(gridView.draggedItemId);
                gridView.handleCellSwitch();
            }
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;

        // On the first call, the current values also serve as the previous ones.
        lastFirstVisibleItem = (lastFirstVisibleItem == -1) ? this.firstVisibleItem : lastFirstVisibleItem;
        lastVisibleItemCount = (lastVisibleItemCount == -1) ? this.visibleItemCount : lastVisibleItemCount;

        checkFirstItemChanged();
        checkLastItemChanged();

        lastFirstVisibleItem = this.firstVisibleItem;
        lastVisibleItemCount = this.visibleItemCount;

        if (gridView.isPostHoneycomb() && gridView.wobbleInEditMode)
            resetRotations(visibleItemCount);
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int state) {
        scrollState = state;
        gridView.scrollState = state;
        handleScrollIdle();

    }


}

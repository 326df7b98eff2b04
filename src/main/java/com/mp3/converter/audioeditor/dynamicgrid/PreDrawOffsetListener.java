package com.mp3.converter.audioeditor.dynamicgrid;

import android.view.ViewTreeObserver;

class PreDrawOffsetListener implements ViewTreeObserver.OnPreDrawListener{
    final ViewTreeObserver observer;
    final int offsetX, offsetY, newPosition, position;
    final Ig_DynamicGridView gridView;
    PreDrawOffsetListener(Ig_DynamicGridView view, ViewTreeObserver observer, int offsetX, int offsetY, int newPosition, int position) {
        gridView = view;
        this.observer = observer;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.newPosition = newPosition;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        // Add the offsets to the grid's accumulated offsets, then animate the reorder.
        gridView.totalOffsetX += offsetX;
        gridView.totalOffsetY += offsetY;
        gridView.animateReorder(newPosition, position);
        return true;
    }
};

package com.mp3.converter.audioeditor.dynamicgrid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DragAnimatorListener extends AnimatorListenerAdapter {
    final View animatedView;
    final Ig_DynamicGridView gridView;
    DragAnimatorListener(Ig_DynamicGridView gridView, View animatedView) {
        this.gridView = gridView;
        this.animatedView = animatedView;
    }
    @Override
    public void onAnimationEnd(Animator animation) {

        gridView.reorderAnimating = false;
        gridView.updateEnableState();

        gridView.resetView(animatedView);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        gridView.reorderAnimating = true;
        gridView.updateEnableState();
    }
}

package com.mp3.converter.audioeditor.dynamicgrid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationStateListener extends AnimatorListenerAdapter {
    final Ig_DynamicGridView gridView;
    AnimationStateListener(Ig_DynamicGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        gridView.hoverAnimating = false;
        gridView.updateEnableState();
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        gridView.hoverAnimating = true;
        gridView.updateEnableState();
    }

}

package com.mp3.converter.audioeditor.dynamicgrid;

import android.animation.ValueAnimator;

class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Ig_DynamicGridView gridView;
    InvalidateUpdateListener(Ig_DynamicGridView gridView) {
        this.gridView = gridView;
    }

	@Override
	public void onAnimationUpdate(final ValueAnimator animation) {
		gridView.invalidate();
	}
}

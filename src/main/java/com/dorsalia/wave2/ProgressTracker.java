/*
 * Sets the loading dialog's progress at most once per 100 ms, keeping the last update time in
 * createdAt, and returns the loading flag.
 */
package com.dorsalia.wave2;

import com.dorsalia.audio.ProgressListener;

class ProgressTracker implements ProgressListener {
	final RingdroidEditActivity activity;
	
	ProgressTracker(RingdroidEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onProgress(double fractionComplete) {
		long now = System.currentTimeMillis();
		if (now - activity.createdAt > 100) {
			// E.g. max 100 and fraction 0.42 sets 42.
			activity.loadingDialog.setProgress((int) (activity.loadingDialog.getMax() * fractionComplete));
			activity.createdAt = now;
		}
		return activity.loading;
	}
}

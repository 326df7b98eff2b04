/*
 * Posted to the activity's handler after a successful load, so onSoundLoaded runs there.
 */
package com.dorsalia.wave2;

class FinishRunnable implements Runnable {
	final SoundLoadThread parent;
	
	FinishRunnable(SoundLoadThread parent) {
		this.parent = parent;
	}

	public void run() {
		parent.activity.onSoundLoaded();
	}
}

/*
 * Redraws the activity on the handler's thread and swallows any exception from updateDisplay.
 */
package com.dorsalia.wave2;

class UpdateRunnable implements Runnable {
	final RingdroidEditActivity activity;
	
	UpdateRunnable(RingdroidEditActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		try {
			activity.updateDisplay();
		} catch (Exception e) {
		}
	}
}

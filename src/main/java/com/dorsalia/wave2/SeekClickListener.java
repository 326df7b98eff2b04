/*
 * While playing, a click moves the end marker to the player's position plus playOffset, converted
 * to a waveform frame, then redraws and pauses.
 */
package com.dorsalia.wave2;

import android.view.View;

class SeekClickListener implements View.OnClickListener {
	final RingdroidEditActivity activity;
	
	SeekClickListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.playing) {
			activity.endFrame = activity.waveform.millisToFrame(activity.player.getCurrentPosition() + activity.playOffset);
			activity.updateDisplay();
			activity.pausePlayback();
		}
	}
}

/*
 * Pauses the edit activity's player when the phone starts ringing and resumes it when the call
 * state returns to idle. Its only state is the player and the actionPending flag, both shared
 * through the activity.
 */
package com.dorsalia.wave2;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

	final RingdroidEditActivity activity;
	
	CallStateListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Other states, such as off-hook, change nothing, so playback paused on ringing stays
		// paused through the whole call until idle.
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			if (activity.player != null) {
				try {
					if (activity.player.isPlaying()) {
						// actionPending marks that this listener did the pausing, so the idle state
						// resumes only playback it paused.
						activity.actionPending = true;
						activity.player.pause();
					}
				} catch (Exception e) {
				}
			}
		} else if (state == TelephonyManager.CALL_STATE_IDLE) {
			if (activity.actionPending) {
				activity.actionPending = false;
				activity.player.start();
			}
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}

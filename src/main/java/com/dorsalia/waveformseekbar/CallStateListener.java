package com.dorsalia.waveformseekbar;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses the player when the phone rings and resumes it when the call is over, if it was this
 * listener that paused it.
 */
class CallStateListener extends PhoneStateListener {
    final TrimActivity activity;
    /**
     * Set only when a playing player was paused here, so a pause made by the user is never undone.
     */
    private boolean pausedByCall;

    CallStateListener(TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            try {
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    pausedByCall = true;
                    activity.mediaPlayer.pause();
                }
            } catch (Exception ignored) {
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE && pausedByCall) {
            pausedByCall = false;
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.start();
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}

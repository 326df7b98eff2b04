package com.mp3.converter.audioeditor.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses the mix preview when the phone rings or a call is taken, and resumes it once the call
 * ends.
 */
class MixPhoneStateListener extends PhoneStateListener {

    final MixActivity activity;

    MixPhoneStateListener(MixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Any player failure is printed and dropped, so the super call below still runs.
        try {
            if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // paused marks that this listener did the pausing, so the idle state resumes
                // only playback it paused.
                if (MixActivity.player1 != null && MixActivity.player1.isPlaying()) {
                    activity.paused = true;
                    MixActivity.player1.pause();
                }
                if (MixActivity.player2 != null && MixActivity.player2.isPlaying()) {
                    activity.paused = true;
                    MixActivity.player2.pause();
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE && activity.paused) {
                activity.paused = false;
                // On idle, every existing player is started, not only the one that was playing
                // when the call came.
                if (MixActivity.player1 != null) {
                    MixActivity.player1.start();
                }
                if (MixActivity.player2 != null) {
                    MixActivity.player2.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs in every case, after the players are handled, even when a player call threw.
        super.onCallStateChanged(state, incomingNumber);
    }
}

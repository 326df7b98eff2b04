/*
 * Pauses playback when a call starts ringing and resumes it when the phone returns to idle, but
 * only if this listener did the pausing. The service's pausedByCall flag carries that fact from
 * one callback to the next, so music the user had already paused stays paused after the call.
 */
package com.dorsalia.audioplayer.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorsalia.audioplayer.controller.PlaybackControls;

class CallStateListener extends PhoneStateListener {
    final SongService service;

    CallStateListener(SongService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        try {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (SongService.mediaPlayer != null) {
                    try {
                        if (SongService.mediaPlayer.isPlaying()) {
                            // Set before pausing so that the later idle state knows this listener,
                            // not the user, stopped the music.
                            service.pausedByCall = true;
                            PlaybackControls.pause(service.getApplicationContext());
                        }
                    } catch (Exception ignored) {

                    }
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (service.pausedByCall) {
                    service.pausedByCall = false;
                    PlaybackControls.play(service.getApplicationContext());
                }
            }

        } catch (Exception ignored) {

        }
        super.onCallStateChanged(state, incomingNumber);
    }
}

/*
 * Background thread that builds and prepares a MediaPlayer for the activity's file and stores it
 * on the activity; an IOException is instead posted to the handler as a read error.
 */
package com.dorsalia.wave2;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

class PlayerLoadThread extends Thread {
	final RingdroidEditActivity activity;
	
	PlayerLoadThread(RingdroidEditActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.soundLoaded = PlaybackClock.fromPreferences(activity.getPreferences(0));
		try {
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(activity.file.getAbsolutePath());
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.prepare();
			// Assigned only after prepare succeeds, so a failed load leaves activity.player
			// unchanged.
			activity.player = player;
		} catch (final IOException exception) {
			activity.handler.post(new ReadErrorRunnable(this, exception));
		}
	}
}

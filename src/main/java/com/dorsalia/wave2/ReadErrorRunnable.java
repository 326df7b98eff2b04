/*
 * Runs on the activity's handler to show the read error for an IOException caught by the player
 * load thread, with read_error as the message.
 */
package com.dorsalia.wave2;

import com.mp3.converter.audioeditor.R;

import java.io.IOException;

class ReadErrorRunnable implements Runnable {
	final PlayerLoadThread parent;
	final IOException error;
	
	ReadErrorRunnable(PlayerLoadThread parent, IOException error) {
		this.parent = parent;
		this.error = error;
	}

	@Override
	public void run() {
		parent.activity.showReadError("ReadError", parent.activity.getResources().getText(R.string.read_error), error);
	}
}

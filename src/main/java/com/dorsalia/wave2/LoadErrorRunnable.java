/*
 * Posted by the sound load thread when loading throws, so the read error and the caught exception
 * are shown through the activity's handler.
 */
package com.dorsalia.wave2;

import com.mp3.converter.audioeditor.R;

class LoadErrorRunnable implements Runnable {
	final SoundLoadThread parent;
	final Exception error;
	
	LoadErrorRunnable(SoundLoadThread parent, Exception error) {
		this.parent = parent;
		this.error = error;
	}
	
	public void run() {
		parent.activity.showReadError("ReadError", parent.activity.getResources().getText(R.string.read_error), error);
	}
}

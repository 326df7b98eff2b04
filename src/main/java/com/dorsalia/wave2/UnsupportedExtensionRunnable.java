/*
 * Shows an "UnsupportedExtension" error on the handler's thread, with the extension as the message
 * and a new exception, since a null load result has none.
 */
package com.dorsalia.wave2;

class UnsupportedExtensionRunnable implements Runnable {
	final String message;
	final SoundLoadThread parent;
	
	UnsupportedExtensionRunnable(SoundLoadThread parent, String message) {
		this.parent = parent;
		this.message = message;
	}
	
	public void run() {
		parent.activity.showReadError("UnsupportedExtension", message, new Exception());
	}
}

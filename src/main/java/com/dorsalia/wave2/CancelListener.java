/*
 * Clears the activity's loading flag when a dialog is cancelled; after that, the load thread
 * finishes the activity instead of reporting the loaded sound.
 */
package com.dorsalia.wave2;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final RingdroidEditActivity activity;
	
	CancelListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}
	
	public void onCancel(DialogInterface dialog) {
		activity.loading = false;
	}
}

/*
 * Click handler that cancels the dialog it was built with; Dialog.cancel also runs any cancel
 * listener set on that dialog.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final Dialog dialog;
	final SaveDialogClickListener controller;
	
	CancelClickListener(SaveDialogClickListener controller,Dialog dialog) {
		this.controller = controller;
		this.dialog = dialog;
	}
	public void onClick(View v) {
		dialog.cancel();
	}
}

/*
 * Click handler that dismisses its dialog without cancelling it, so no cancel listener runs; the
 * overwrite prompt's cancel button uses it.
 */
package com.dorsalia.wave2;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final Dialog dialog;
	final SaveClickListener parent;
	
	DismissClickListener(SaveClickListener parent,Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	public void onClick(View view) {
		dialog.dismiss();
	}
}

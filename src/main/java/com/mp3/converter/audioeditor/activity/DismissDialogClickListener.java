/*
 * Dismisses the dialog given to its constructor on click and leaves the tag editor activity and
 * its fields untouched.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final TagChangeActivity activity;

    DismissDialogClickListener(TagChangeActivity tagChangeActivity, Dialog dialog) {
        activity = tagChangeActivity;
        this.dialog = dialog;
    }

    final Dialog dialog;

    public void onClick(View v) {
        dialog.dismiss();

    }
}

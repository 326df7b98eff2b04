/*
 * Asks the system for MainActivity's permissions under request code 1 and closes the dialog.
 * Activity.requestPermissions exists only from API 23, so this must run only on API 23 or later.
 */
package com.mp3.converter.audioeditor.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.view.View;

class PermissionRequestListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    PermissionRequestListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @TargetApi(23)
    public void onClick(View v) {
        activity.requestPermissions(activity.permissions, 1);
        dialog.dismiss();
    }
}

/*
 * Opens the system internal storage settings screen and closes the dialog. The result comes back
 * to MergeActivity under request code 5.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class StorageSettingsListener implements View.OnClickListener {
    final MergeActivity activity;
    final Dialog dialog;

    StorageSettingsListener(MergeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"), 5);
        dialog.dismiss();
    }
}

/*
 * Opens the system internal storage settings with request code 5 and dismisses the dialog. The
 * result comes back to TagChangeActivity's onActivityResult under that code.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class StorageSettingsDialogClickListener implements View.OnClickListener {

    final TagChangeActivity activity;

    StorageSettingsDialogClickListener(TagChangeActivity tagChangeActivity, Dialog dialog) {
        activity = tagChangeActivity;
        this.dialog = dialog;
    }

    final Dialog dialog;

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"), 5);
        dialog.dismiss();
    }
}

package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * "Create space" in the mix screen's no-space dialog: opens the system storage settings with
 * request code 5 and closes the dialog.
 */
class MixStorageSettingsListener implements View.OnClickListener {

    final MixActivity activity;
    final Dialog dialog;

    MixStorageSettingsListener(MixActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The action string is the system storage settings screen; when it closes, request code 5
        // comes back to the activity's onActivityResult.
        activity.startActivityForResult(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"), 5);
        dialog.dismiss();
    }
}

package com.dorsalia.wave2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens the storage settings (request 5) so the user can free space, and closes the dialog.
 */
class CreateSpaceClickListener implements View.OnClickListener {
    final RingdroidEditActivity activity;
    final Dialog dialog;

    CreateSpaceClickListener(RingdroidEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Request code 5 lets the activity recognise the return from the storage settings.
        activity.startActivityForResult(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"), 5);
        dialog.dismiss();
    }
}

/*
 * Dialog button handler that closes the dialog by cancelling it, whichever button was pressed.
 */
package com.mp3.converter.audioeditor.gallery;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final Ig_GalleryActivityNew activity;

    CancelDialogClickListener(Ig_GalleryActivityNew activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

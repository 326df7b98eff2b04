/*
 * Dialog button handler that cancels the dialog whichever button was pressed; the which argument
 * is not read.
 */
package com.mp3.converter.audioeditor.gallery;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final GalleryAdapter adapter;

    DismissDialogClickListener(GalleryAdapter adapter) {

        this.adapter = adapter;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

    }

}

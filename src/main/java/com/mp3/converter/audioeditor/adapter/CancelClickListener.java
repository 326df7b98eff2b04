/*
 * Click handler for the Cancel button of the delete confirmation dialog. It only closes that
 * dialog, so the file and the list are left as they were.
 */
package com.mp3.converter.audioeditor.adapter;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final TrackListAdapter owner;
    final Dialog dialog;

    CancelClickListener(TrackListAdapter outer, Dialog dgl) {
        owner = outer;
        dialog = dgl;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}

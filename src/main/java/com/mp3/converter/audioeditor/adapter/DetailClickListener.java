/*
 * Handles the Detail entry of a track's option dialog. It closes that dialog, then opens the
 * detail dialog through TrackListAdapter.showDetailDialog for the same path and list position.
 */
package com.mp3.converter.audioeditor.adapter;

import android.app.Dialog;
import android.view.View;

// Shows details of a track: title, type, size and path
class DetailClickListener implements View.OnClickListener {
    final TrackListAdapter owner;
    final Dialog dialog;
    final String songPath;
    final int position;

    DetailClickListener(TrackListAdapter outer, Dialog dgl, String sp, int pos) {
        owner = outer;
        dialog = dgl;
        songPath = sp;
        position = pos;
    }

    public void onClick(View v) {
        dialog.dismiss();
        owner.showDetailDialog(songPath, position);
    }
}

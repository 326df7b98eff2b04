/*
 * Handles the Share entry of a track's option dialog. It closes that dialog, then passes the
 * activity and the track path to TrackActions.shareTrack.
 */
package com.mp3.converter.audioeditor.adapter;

import android.app.Dialog;
import android.view.View;

import com.dorsalia.swipetab.TrackActions;

// Shares the selected track
class ShareClickListener implements View.OnClickListener {
    final TrackListAdapter owner;
    final Dialog dialog;
    final String songPath;

    ShareClickListener(TrackListAdapter outer, Dialog dgl, String sp) {
        owner = outer;
        dialog = dgl;
        songPath = sp;
    }

    public void onClick(View v) {
        dialog.dismiss();
        TrackActions.shareTrack(owner.activity, songPath);
    }
}

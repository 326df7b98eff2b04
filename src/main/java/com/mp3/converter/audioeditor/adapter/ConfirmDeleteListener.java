/*
 * Click handler for the OK button of the delete confirmation dialog built by
 * TrackListAdapter.showDeleteDialog. It deletes the file, drops the row, refreshes the list and
 * closes the dialog.
 */
package com.mp3.converter.audioeditor.adapter;

import android.app.Dialog;
import android.view.View;

import com.mp3.converter.audioeditor.ads.MediaFiles;

// これはファイルを削除する際に選択したアラートです
class ConfirmDeleteListener implements View.OnClickListener {
    final TrackListAdapter owner;
    final String songPath;
    final int position;
    final Dialog dialog;

    ConfirmDeleteListener(TrackListAdapter outer, String sp, int pos, Dialog dgl) {
        owner = outer;
        songPath = sp;
        position = pos;
        dialog = dgl;
    }

    public void onClick(View v) {

        // The position was fixed when the dialog was built, so it indexes owner.tracks as the list
        // stood at that moment.
        MediaFiles.deleteAudioFile(owner.activity, songPath);
        owner.tracks.remove(position);
        owner.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();

    }
}

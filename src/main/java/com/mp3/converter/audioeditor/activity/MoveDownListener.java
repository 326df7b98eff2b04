/*
 * Swaps the track at the given position with the one after it in the shared track list, refreshes
 * the adapter and closes the options dialog. On the last row, position + 1 is out of range, so
 * swap throws and the catch leaves both the list and the dialog unchanged.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.view.View;

import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.util.Collections;

class MoveDownListener implements View.OnClickListener {
    final MergeActivity activity;
    final int position;
    final Dialog dialog;

    MoveDownListener(MergeActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Collections.swap(MediaFiles.trackList, this.position, this.position + 1);
            activity.trackAdapter.notifyDataSetChanged();
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Click handler on a row's action icon. It passes the clicked view, whose tag FileListAdapter set
 * to the row position, to the activity's showOptionsDialog.
 */
package com.mp3.converter.audioeditor.activity;

import android.support.annotation.NonNull;
import android.view.View;

class UpClickListener implements android.view.View.OnClickListener {

    final FileListAdapter adapter;

    UpClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(@NonNull View v) {
        adapter.activity.showOptionsDialog(v);
    }

}

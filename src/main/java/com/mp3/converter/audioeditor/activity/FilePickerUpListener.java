package com.mp3.converter.audioeditor.activity;

import android.view.View;

import java.io.File;

/**
 * The picker's back button: goes up to the parent folder when it can be listed, otherwise
 * leaves the picker as Back does.
 */
class FilePickerUpListener implements View.OnClickListener {
    final FilePickerActivity activity;

    FilePickerUpListener(FilePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File parent = activity.currentDir == null ? null : activity.currentDir.getParentFile();
        // listFiles() is null for a folder that cannot be listed, so such a parent is never
        // opened. At the top of the tree the picker closes instead.
        if (parent != null && parent.canRead() && parent.listFiles() != null) {
            activity.openFolder(parent);
        } else {
            activity.onBackPressed();
        }
    }
}

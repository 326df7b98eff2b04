package com.mp3.converter.audioeditor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * A tap on a picker row: a folder opens (and is kept as the picker's folder for the next
 * launch), a file is returned to the caller as "file_path".
 */
class FilePickerItemClickListener implements AdapterView.OnItemClickListener {
    final FilePickerActivity activity;

    FilePickerItemClickListener(FilePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes displayedFiles, which must be the list the adapter shows.
        File file = activity.displayedFiles.get(position);
        if (file.isDirectory()) {
            activity.openFolder(file);
        } else {
            Intent intent = new Intent();
            intent.putExtra("file_path", file.getAbsolutePath());
            // -1 is Activity.RESULT_OK, which ListActivity.onActivityResult requires before it
            // reads "file_path".
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}

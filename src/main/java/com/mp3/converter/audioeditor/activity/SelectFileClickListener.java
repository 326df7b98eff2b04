/*
 * Click handler that ends FilePickerActivity with the chosen path as its result.
 */
package com.mp3.converter.audioeditor.activity;

import android.content.Intent;
import android.view.View;

class SelectFileClickListener implements android.view.View.OnClickListener { 
    final  FilePickerActivity activity;
    final String path;

    SelectFileClickListener(FilePickerActivity activity, String s) {
        this.activity = activity;
        path = s;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("file_path", path);
        // -1 is Activity.RESULT_OK, and the caller reads the path from the "file_path" extra.
        activity.setResult(-1, intent);
        activity.finish();
    }
}

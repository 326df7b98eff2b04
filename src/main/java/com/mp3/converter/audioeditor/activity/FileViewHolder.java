/*
 * Caches one list row's icon, action icon and title views so FileListAdapter can rebind a recycled
 * row without searching for them again.
 */
package com.mp3.converter.audioeditor.activity;

import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder { 
    final FilePickerActivity  activity;

    FileViewHolder(FilePickerActivity activity) {
        this.activity = activity;
    }

    ImageView icon;
    ImageView deleteIcon;
    TextView title;
}

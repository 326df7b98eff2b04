/*
 * Comparator for the file picker's list that puts directories before files and orders the rest by
 * name, ignoring case.
 */
package com.mp3.converter.audioeditor.activity;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.Comparator;

class FileComparator implements Comparator {
    final  FilePickerActivity activity;

    FileComparator(FilePickerActivity activity) {
        this.activity = activity;
    }

    // folders first, then case-insensitive by name
    public int compareFiles(@NonNull File file1, @NonNull File file2) {
        // The starting -1 is kept only when file1 is a directory and file2 a file. For example,
        // (Music dir, a.mp3) gives -1, (a.mp3, Music dir) gives 1, and (B.mp3, a.mp3) gives a
        // positive value.
        int i = -1;
        if (file1 == file2)
            i = 0;
        else if ((!file1.isDirectory()) || (!file2.isFile()))
            if ((file1.isFile()) && (file2.isDirectory()))
                i = 1;
            else
                i = file1.getName().compareToIgnoreCase(
                        file2.getName());
        return i;
    }

    public int compare(@NonNull Object arg1, @NonNull Object arg2) {
        return compareFiles((File)arg1, (File)arg2);
    }
}

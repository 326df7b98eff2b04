/*
 * Filename filter for the picker that keeps every directory and keeps a file only when its name
 * ends with one of the given suffixes.
 */
package com.mp3.converter.audioeditor.activity;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;

class FileExtensionFilter implements FilenameFilter {

    final FilePickerActivity activity;

    public FileExtensionFilter(FilePickerActivity activity, String name[]) {
        this.activity = activity;
        extensions = name;
    }

    public boolean accept(File pathname, @NonNull String filename) {
        File sel = new File(pathname, filename);
        if (!sel.isDirectory()) {
            // A null or empty suffix array lets every file through.
            if (extensions == null || extensions.length <= 0) {
                return true;
            }
            String expectedStartMatchesFileName;
            String[] allExtensions = extensions;
            int count = allExtensions.length;
            for (int index = 0; index < count; index++) {
                expectedStartMatchesFileName = allExtensions[index];
                // endsWith is case-sensitive, so with {".mp3"} the name "a.mp3" passes but "A.MP3"
                // does not.
                if (filename.endsWith(expectedStartMatchesFileName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private String[] extensions;
}

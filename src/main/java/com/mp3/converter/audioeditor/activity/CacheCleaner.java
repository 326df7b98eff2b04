/*
 * Background job for MainActivity: it reloads tracks, deletes the activity's temporary files, then
 * empties the shared temp directory and the hidden .videdit folder on external storage. Each
 * .videdit entry is deleted, its media store row removed by path, and the path rescanned. Failures
 * are swallowed per file and for the whole sweep, so one bad file does not stop the rest.
 */
package com.mp3.converter.audioeditor.activity;

import android.os.Environment;
import android.provider.MediaStore;

import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.io.File;

class CacheCleaner implements Runnable {
    final MainActivity activity;

    CacheCleaner(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadTracks();
        activity.deleteTempFiles();
        try {
            MediaFiles.deleteDirectoryContents(MainActivity.instance, MediaFiles.getTempDir());
            File homeDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/.videdit");
            if (homeDirectory.isDirectory()) {
                // Remove every leftover file and drop it from the media store
                for (String filename0 : homeDirectory.list()) {
                    try {
                        File sub0 = new File(homeDirectory, filename0);
                        sub0.delete();
                        // Rows in the external images table are matched on their DATA column,
                        // which holds the file path, so the row for the file just deleted is
                        // removed.
                        MainActivity.instance.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{sub0.toString()});
                        activity.scanMediaFile(sub0.toString());
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}

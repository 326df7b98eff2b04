package com.dorsalia.waveformseekbar;

import android.os.Environment;

import com.mp3.converter.audioeditor.TestMedia;

import java.io.File;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/** The device as the editors' tests need it. */
public final class Editors {
    private Editors() {
    }

    /**
     * Free storage, and a MediaPlayer that opens every audio file under the external storage
     * (its length read by ffprobe), as a device's would.
     */
    public static void setUpDevice() {
        File storage = Environment.getExternalStorageDirectory();
        // 100000 blocks as total, free and available, enough for any check the editors make of
        // free space.
        ShadowStatFs.registerStats(storage, 100000, 100000, 100000);
        // A null MediaInfo makes the shadow MediaPlayer fail to open that source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File file = find(storage, source);
            try {
                // ffprobe gives seconds, and MediaInfo wants milliseconds with no preparation
                // delay.
                return file == null ? null : new ShadowMediaPlayer.MediaInfo((int) (TestMedia.duration(file) * 1000), 0);
            } catch (RuntimeException notAudio) {
                return null;
            }
        });
    }

    private static File find(File dir, DataSource source) {
        File[] files = dir.listFiles();
        // listFiles gives null for a directory it cannot list, so that case is treated as empty.
        for (File file : files == null ? new File[0] : files) {
            // Depth-first; files are matched by comparing the DataSource built from their path.
            File found = file.isDirectory() ? find(file, source) : DataSource.toDataSource(file.getPath()).equals(source) ? file : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

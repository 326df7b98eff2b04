package com.dorsalia.waveformseekbar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dorsalia.ffmpeg.SucessFlagGetService;
import com.mp3.converter.audioeditor.TestMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/** The device as the editors' tests need it, and the OS's running of what the editors start. */
public final class Editors {
    /** The success flags (2 done, 3 failed) that jobs reported through SucessFlagGetService. */
    public static final List<Integer> flags = new ArrayList<>();

    private Editors() {
    }

    /**
     * Free storage, and a MediaPlayer that opens every audio file under the external storage
     * (its length read by ffprobe), as a device's would.
     */
    public static void setUpDevice() {
        flags.clear();
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, 100000, 100000, 100000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File file = find(storage, source);
            try {
                return file == null ? null : new ShadowMediaPlayer.MediaInfo((int) (TestMedia.duration(file) * 1000), 0);
            } catch (RuntimeException notAudio) {
                return null;
            }
        });
    }

    private static File find(File dir, DataSource source) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            File found = file.isDirectory() ? find(file, source) : DataSource.toDataSource(file.getPath()).equals(source) ? file : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Starts every service the app has started and idles the main looper while worker threads
     * run, until done holds (at most 60 s).
     */
    @SuppressWarnings("unchecked")
    public static void runUntil(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        int id = 1;
        while (!done.getAsBoolean()) {
            assertTrue("not done in time", System.currentTimeMillis() < end);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                if (type == SucessFlagGetService.class) {
                    flags.add(next.getIntExtra("flag", 0));
                }
                Robolectric.buildService(type, next).create().startCommand(0, id++);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

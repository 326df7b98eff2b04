package com.dorsalia.wave2;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;

import com.mp3.converter.audioeditor.ads.MediaFiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Finds out once whether this device's MediaPlayer plays an MP3 from a byte range (it then ends
 * the range in time), so that an editor may play only the selection's bytes. The answer is
 * kept in the preferences it is given.
 */
public class PlaybackClock {
    /**
     * Once stored, the answer is reused for every later call with these preferences and is never
     * tested again.
     */
    private static final String RESULT_KEY = "seek_test_result";
    /** 100 silent MPEG-1 layer III frames, 128 kbit/s, 44100 Hz mono: 417 bytes, 26 ms each. */
    private static final int FRAME_BYTES = 417;
    private static final int FRAMES = 100;
    /** The test plays the last 10 frames (261 ms); playing the whole file would take 2.6 s. */
    private static final int FIRST_PLAYED = 90;

    /** Set by PlaybackCompletionListener when a test playback ends. */
    public static long lastCompletionTime;

    /**
     * The stored answer, or the answer of a test run now and stored. Any error counts as "no".
     */
    public static boolean fromPreferences(@NonNull SharedPreferences preferences) {
        // contains() is checked, so a stored false is kept and not retested.
        if (preferences.contains(RESULT_KEY)) {
            return preferences.getBoolean(RESULT_KEY, false);
        }
        boolean result = runTest();
        // apply() saves in the background. The result is returned without waiting for it.
        preferences.edit().putBoolean(RESULT_KEY, result).apply();
        return result;
    }

    private static boolean runTest() {
        File file = new File(MediaFiles.getTempFilePath("seektest", "mp3"));
        MediaPlayer player = null;
        try {
            // Frames sit FRAME_BYTES apart. Only the first four bytes of each are set; the rest
            // stay zero.
            byte[] silence = new byte[FRAME_BYTES * FRAMES];
            for (int i = 0; i < FRAMES; i++) {
                silence[i * FRAME_BYTES] = (byte) 0xFF;
                silence[i * FRAME_BYTES + 1] = (byte) 0xFB;
                silence[i * FRAME_BYTES + 2] = (byte) 0x90;
                silence[i * FRAME_BYTES + 3] = (byte) 0xC0;
            }
            FileOutputStream out = new FileOutputStream(file);
            out.write(silence);
            out.close();
            FileInputStream in = new FileInputStream(file);
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Offset 90 * 417 = 37530 and length 10 * 417 = 4170 bytes, the last ten frames.
            player.setDataSource(in.getFD(), FIRST_PLAYED * FRAME_BYTES, (FRAMES - FIRST_PLAYED) * FRAME_BYTES);
            player.prepare();
            in.close();
            player.setOnCompletionListener(new PlaybackCompletionListener());
            // Cleared just before start, so a completion from an earlier run can't count for this
            // one.
            lastCompletionTime = 0;
            long started = System.currentTimeMillis();
            player.start();
            // Ended within 1.2 s: only the range was played.
            while (lastCompletionTime == 0 && System.currentTimeMillis() - started < 1200) {
                Thread.sleep(20);
            }
            return lastCompletionTime != 0;
        } catch (Exception e) {
            // Any failure gives false, and fromPreferences stores that as the lasting answer.
            return false;
        } finally {
            if (player != null) {
                player.release();
            }
            // The player is released and the temp file deleted on every path, including errors.
            file.delete();
        }
    }
}

/*
 * Loads the native videokit library when the class is first used and exposes one lazily created
 * instance. Its runFfmpeg hands an argument list to the native run method and returns that
 * method's boolean result.
 */
package com.dorsalia.ffmpeg;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 *
 * Java wrapper for the native videokit library
 *
 */

final public class Videokit {

    static {
        System.loadLibrary("videokit");
    }

    @Nullable
    private static Videokit instance = null;
    private native boolean run(String[] ffmpegArgs);

    private Videokit() {
    }

    @Nullable
    public static Videokit getInstance() {
        if (instance == null) {
            instance = new Videokit();
        }
        return instance;
    }

    public boolean runFfmpeg(@NonNull String[] ffmpegArgs) {
        // For example, {"-i", "a.mp3"} becomes {"ffmpeg", "-i", "a.mp3"}.
        String[] wrappedArgs = new String[ffmpegArgs.length + 1];
        wrappedArgs[0] = "ffmpeg"; // program name as first argument
        System.arraycopy(ffmpegArgs, 0, wrappedArgs, 1, ffmpegArgs.length);
        return run(wrappedArgs);
    }
}

package com.dorsalia.audio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.audio.soundfile.SoundFile;

import java.io.IOException;

/**
 * The decoder of the RingdroidEditActivity editor: a SoundFile (decoded by ffmpeg, so it reads the
 * whole song whatever the format) under the names that editor calls.
 */
public class AudioFileLoader extends SoundFile {

    /**
     * Decodes the file at path; null for a name without an extension or with one the editors don't
     * open. Throws FileNotFoundException / IOException like SoundFile.create.
     */
    @Nullable
    public static AudioFileLoader load(@NonNull String path, @Nullable ProgressListener listener) throws IOException {
        // read returns false only for an unsupported extension; a missing or undecodable file
        // throws.
        AudioFileLoader loader = new AudioFileLoader();
        return loader.read(path, listener) ? loader : null;
    }

    /**
     * The spelling the RingdroidEditActivity editor calls.
     */
    public String getFileType() {
        return getFiletype();
    }
}

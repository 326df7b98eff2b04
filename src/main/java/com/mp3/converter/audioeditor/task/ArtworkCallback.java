package com.mp3.converter.audioeditor.task;

/**
 * Receives the result of an ArtworkLoadTask on the main thread.
 */
public interface ArtworkCallback {

    /**
     * data is the picture embedded in the track, or null when it has none or cannot be read.
     */
    void onArtworkLoaded(byte[] data);
}

package com.dorsalia.audio;

/**
 * Told how far the decoding of a sound file has got.
 */
public interface ProgressListener {
    /**
     * fractionComplete runs from 0 to 1. Returning false asks the decoder to stop early.
     */
    boolean onProgress(double fractionComplete);
}

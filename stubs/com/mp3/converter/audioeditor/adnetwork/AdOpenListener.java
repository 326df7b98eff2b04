package com.mp3.converter.audioeditor.adnetwork;

/**
 * Stand-in for the ad-mediation SDK's listener of its start ({@link AdShower#init}), which
 * {@code ads.AdOpenHandler} implements.
 */
public interface AdOpenListener {
    void onResult(int success, String args);
}

package com.dorsalia.swipetab;

/**
 * The actions of TrackOptionsDialog; each tab fragment runs them on the row tapped last.
 */
public interface SongActionListener {

    /**
     * Makes the track the default phone ringtone.
     */
    void useAsRingtone();

    /**
     * Opens the contact picker; the picked contact gets the track as its ringtone.
     */
    void pickContact();

    /**
     * Plays the track in the app's player, with every creation in the queue.
     */
    void playTrack();

    /**
     * Offers the track to other apps through a share chooser.
     */
    void shareTrack();

    /**
     * Deletes the track's file and its MediaStore row and drops its list row.
     */
    void deleteTrack();

    /**
     * Deletes every file in the track's folder and reloads the tab.
     */
    void deleteAllTracks();
}

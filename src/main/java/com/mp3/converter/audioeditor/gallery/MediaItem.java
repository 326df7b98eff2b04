/*
 * One file in an opened folder: its path, its MediaStore id as a string, and a selected flag. The
 * two-argument constructor leaves id at "0".
 */
package com.mp3.converter.audioeditor.gallery;

@SuppressWarnings("NullableProblems")
public class MediaItem {

    public String id = "0";
    public String path = null;

    boolean selected;

    public MediaItem(String path, String vid, boolean selected) {

        this.path = path;
        this.selected = selected;
        this.id = vid;

    }

    public MediaItem(String path, boolean selected) {

        this.path = path;
        this.selected = selected;

    }

}

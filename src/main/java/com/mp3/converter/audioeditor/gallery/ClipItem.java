/*
 * A clip's file path and integer id; only the path has a getter, which DynamicGridAdapter uses to
 * load the thumbnail.
 */
package com.mp3.converter.audioeditor.gallery;

public class ClipItem {

    private String path;
    private int id;

    public ClipItem(String path, int id){
        this.path = path;
        this.id = id;
    }

    public String getPath() {
        return path;
    }

}

package com.mp3.converter.audioeditor.gallery.helper;

import android.app.Activity;

/**
 * Remembers which kind of media ("video" or "image") the gallery was last opened for; one
 * instance for the whole app, made on first use.
 */
public class MediaHelper {

    private static MediaHelper instance;

    /**
     * Until setMediaType is first called, the type is "video".
     */
    private String mediaType = "video";

    private MediaHelper() {
    }

    /**
     * activity is not used; every caller gets the same instance, whatever screen it passes in.
     */
    public static MediaHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new MediaHelper();
        }
        return instance;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}

package com.dorsalia.wave2;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;

/**
 * Reads the song's title from its metadata, or from the file name without its extension when it
 * has none or can't be read. Both editors make one for the song they open (with their activity).
 */
public class SongMetadata {
    public final String title;

    public SongMetadata(Activity activity, @NonNull String path) {
        // With no '/', lastIndexOf gives -1, so the whole path becomes the name.
        String name = path.substring(path.lastIndexOf('/') + 1);
        // "> 0" keeps a name starting with its only dot, such as ".mp3", whole.
        String found = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String tag = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            // An empty tag counts as no tag.
            if (tag != null && tag.length() > 0) {
                found = tag;
            }
        } catch (Exception ignored) {
        } finally {
            // Errors from release are ignored too, so the retriever never makes this constructor
            // throw.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        title = found;
    }
}

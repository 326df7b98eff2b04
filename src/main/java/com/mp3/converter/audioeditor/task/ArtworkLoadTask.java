package com.mp3.converter.audioeditor.task;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

/**
 * Reads the picture embedded in an audio file off the main thread and hands it to the callback.
 * The single argument of execute is the track's file path.
 */
public class ArtworkLoadTask extends AsyncTask<String, Void, byte[]> {
    private final ArtworkCallback callback;

    public ArtworkLoadTask(ArtworkCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns null when the path is missing, the file cannot be read or it has no picture.
     */
    @Override
    protected byte[] doInBackground(String... paths) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A call with no argument throws here, inside the try, so it also ends as null.
            retriever.setDataSource(paths[0]);
            return retriever.getEmbeddedPicture();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // release runs on every path, and its own failure is swallowed so that it cannot
                // replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(byte[] data) {
        callback.onArtworkLoaded(data);
    }
}

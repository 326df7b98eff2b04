package com.dorsalia.ffmpeg;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mp3.converter.audioeditor.ads.MediaFiles;

/**
 * What the cut, copy and paste services share: reading the editors' extras, the path of the
 * result in the .Temp folder and the result broadcast. None of them can be bound.
 */
abstract class AudioEditProcess extends Service {

    /** Milliseconds in an extra's text; 0 when it is missing or not a number. */
    static long millis(@Nullable String text) {
        // A null text throws inside the try and gives 0. So does a decimal such as "12.5", which
        // parseLong rejects.
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Extension of a path in lowercase, "3gpp" as "3gp" (the name ffmpeg writes under). */
    @NonNull
    static String extensionOf(@NonNull String path) {
        // Without a dot, lastIndexOf gives -1, so the whole path comes back lowercased. A dot only
        // in a folder name yields that folder's tail.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        return extension.equals("3gpp") ? "3gp" : extension;
    }

    /**
     * Length of a song in ms from its metadata, else from a muted player; 0 when neither knows.
     */
    static long songLength(@NonNull String path) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (length != null) {
                // A value that is not a number throws, so the length falls through to the player.
                return Long.parseLong(length);
            }
        } catch (Exception ignored) {
        }
        // This is reached when the retriever has no duration or fails.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            // Runs on every path, including after the return, so the native player is always
            // freed.
            player.release();
        }
    }

    /** The result's path in the .Temp folder: "song_name", the edit's suffix and the time. */
    @NonNull
    static String resultPath(@NonNull Intent intent, @NonNull String suffix, @NonNull String extension) {
        // Concatenation turns a missing song_name into the text "null".
        return MediaFiles.getTempFilePath(intent.getStringExtra("song_name") + suffix + System.currentTimeMillis(), extension);
    }

    /** Sends the status; on success with the result's path as the extra pathExtra. */
    static void broadcast(@NonNull Context context, String action, String status, @NonNull String pathExtra, String path) {
        Intent intent = new Intent(action);
        intent.putExtra("status", status);
        // A null status counts as a failure, so the path is never attached to it.
        if ("success".equals(status)) {
            intent.putExtra(pathExtra, path);
        }
        context.sendBroadcast(intent);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Null means any bindService call gets no binder.
        return null;
    }
}

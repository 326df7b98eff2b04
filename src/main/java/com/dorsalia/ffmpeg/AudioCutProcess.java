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
 * Cuts the selection out of a song: the song without the part from "start_time" to "end_time"
 * (ms) of "audiopath" is written to the .Temp folder by AudioCutTask2 on its own thread; the
 * result is broadcast with the new song's path. The "flag" extra is not read (the two editors
 * send different ones).
 */
public class AudioCutProcess extends Service {
    /** Selection start as HH:MM:SS.mmm. */
    String startTime;
    /** Selection end as HH:MM:SS.mmm, where the kept tail begins. */
    String duration;
    /** Selection end, ms. */
    long startOffset;
    /** Length of the song, ms. */
    long totalLength;
    /** Selection start, ms: the length of the kept head. */
    long cutDuration;
    /** Extension of the song, for the temporary parts. */
    String tempDir;
    /** Path of the edited song, sent with the result. */
    String receiver;

    /** Milliseconds in an extra's text; 0 when it is missing or not a number. */
    static long millis(@Nullable String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Extension of a path in lowercase, "3gpp" as "3gp" (the name ffmpeg writes under). */
    @NonNull
    static String extensionOf(@NonNull String path) {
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
                return Long.parseLong(length);
            }
        } catch (Exception ignored) {
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            player.release();
        }
    }

    /** Sends the result; on success with the path of the edited song as "audiopath". */
    void broadcastStatus(String editedPath, String action, String status, @NonNull Context context) {
        Intent intent = new Intent(action);
        intent.putExtra("status", status);
        if ("success".equals(status)) {
            intent.putExtra("audiopath", editedPath);
        }
        context.sendBroadcast(intent);
    }

    /** Records 2 (done) or 3 (failed) as the job's success flag. */
    void notifyResult(@NonNull Context context, int flag) {
        TrimSegments.sendSuccessFlag(context, flag);
    }

    void finish() {
        stopSelf();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        String input = intent.getStringExtra("audiopath");
        cutDuration = millis(intent.getStringExtra("start_time"));
        startOffset = millis(intent.getStringExtra("end_time"));
        totalLength = songLength(input);
        startTime = MediaFiles.formatDuration(cutDuration);
        duration = MediaFiles.formatDuration(startOffset);
        tempDir = extensionOf(input);
        receiver = MediaFiles.getTempFilePath(intent.getStringExtra("song_name") + "_cut" + System.currentTimeMillis(), tempDir);
        new Thread(new AudioCutTask2(this, input, receiver, this)).start();
        return START_NOT_STICKY;
    }
}

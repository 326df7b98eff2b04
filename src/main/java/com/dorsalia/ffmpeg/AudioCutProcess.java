package com.dorsalia.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.mp3.converter.audioeditor.ads.MediaFiles;

/**
 * Cuts the selection out of a song: the song without the part from "start_time" to "end_time"
 * (ms) of "audiopath" is written to the .Temp folder by AudioCutTask2 on its own thread; the
 * result is broadcast with the new song's path. The "flag" extra is not read (the two editors
 * send different ones).
 */
public class AudioCutProcess extends AudioEditProcess {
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

    /** Sends the result; on success with the path of the edited song as "audiopath". */
    void broadcastStatus(String editedPath, String action, String status, @NonNull Context context) {
        broadcast(context, action, status, "audiopath", editedPath);
    }

    /** Records 2 (done) or 3 (failed) as the job's success flag. */
    void notifyResult(@NonNull Context context, int flag) {
        TrimSegments.sendSuccessFlag(context, flag);
    }

    void finish() {
        stopSelf();
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        // Extras are read here rather than in onCreate. START_NOT_STICKY means the service is
        // never restarted with a null intent.
        String input = intent.getStringExtra("audiopath");
        // A missing or non-numeric start_time gives 0, so the kept head is empty and only the tail
        // after end_time remains.
        cutDuration = millis(intent.getStringExtra("start_time"));
        startOffset = millis(intent.getStringExtra("end_time"));
        // This is 0 when neither the metadata nor a player can tell the length.
        totalLength = songLength(input);
        startTime = MediaFiles.formatDuration(cutDuration);
        duration = MediaFiles.formatDuration(startOffset);
        tempDir = extensionOf(input);
        // Each run gets a new name, because resultPath appends the current time.
        receiver = resultPath(intent, "_cut", tempDir);
        // The ffmpeg work runs on its own thread because onStartCommand runs on the main thread.
        new Thread(new AudioCutTask2(this, input, receiver, this)).start();
        return START_NOT_STICKY;
    }
}

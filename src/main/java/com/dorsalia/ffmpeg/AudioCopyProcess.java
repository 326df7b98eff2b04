package com.dorsalia.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.mp3.converter.audioeditor.ads.MediaFiles;

/**
 * Copies the selection aside: the part from "start_time" to "end_time" (ms) of "audiopath" is
 * written to the .Temp folder by AudioCutTask on its own thread; the result is broadcast with the
 * piece's path, which the editor keeps in MediaFiles.lastPath for a paste. The "flag" extra is not
 * read.
 */
public class AudioCopyProcess extends AudioEditProcess {
    /** Selection start as HH:MM:SS.mmm. */
    String startTime;
    /** Selection length as HH:MM:SS.mmm. */
    String duration;
    /** Path of the copied piece, sent with the result. */
    String progressPath;

    void stopSelfNow() {
        stopSelf();
    }

    /** Records 2 (done) or 3 (failed) as the job's success flag. */
    void sendSuccessFlag(@NonNull Context context, int flag) {
        TrimSegments.sendSuccessFlag(context, flag);
    }

    /** Sends the result; on success with the piece's path as "copy_audiopath". */
    void broadcastResult(String clipPath, String action, String status, @NonNull Context context) {
        broadcast(context, action, status, "copy_audiopath", clipPath);
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        String input = intent.getStringExtra("audiopath");
        // Both extras are in milliseconds.
        long start = millis(intent.getStringExtra("start_time"));
        long end = millis(intent.getStringExtra("end_time"));
        startTime = MediaFiles.formatDuration(start);
        // A length, not an end point; e.g. start 1500 and end 4000 give start 00:00:01.500 and
        // duration 00:00:02.500.
        duration = MediaFiles.formatDuration(end - start);
        // The piece keeps the input's extension, with "_copy" in its name.
        progressPath = resultPath(intent, "_copy", extensionOf(input));
        // onStartCommand runs on the main thread, so the cut runs on its own thread;
        // START_NOT_STICKY means the service is not restarted after being killed.
        new Thread(new AudioCutTask(this, input, progressPath, this)).start();
        return START_NOT_STICKY;
    }
}

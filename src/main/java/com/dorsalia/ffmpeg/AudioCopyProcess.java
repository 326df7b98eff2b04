package com.dorsalia.ffmpeg;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mp3.converter.audioeditor.ads.MediaFiles;

/**
 * Copies the selection aside: the part from "start_time" to "end_time" (ms) of "audiopath" is
 * written to the .Temp folder by AudioCutTask on its own thread; the result is broadcast with the
 * piece's path, which the editor keeps in MediaFiles.lastPath for a paste. The "flag" extra is not
 * read.
 */
public class AudioCopyProcess extends Service {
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
        Intent intent = new Intent(action);
        intent.putExtra("status", status);
        if ("success".equals(status)) {
            intent.putExtra("copy_audiopath", clipPath);
        }
        context.sendBroadcast(intent);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        String input = intent.getStringExtra("audiopath");
        long start = AudioCutProcess.millis(intent.getStringExtra("start_time"));
        long end = AudioCutProcess.millis(intent.getStringExtra("end_time"));
        startTime = MediaFiles.formatDuration(start);
        duration = MediaFiles.formatDuration(end - start);
        progressPath = MediaFiles.getTempFilePath(intent.getStringExtra("song_name") + "_copy" + System.currentTimeMillis(),
                AudioCutProcess.extensionOf(input));
        new Thread(new AudioCutTask(this, input, progressPath, this)).start();
        return START_NOT_STICKY;
    }
}

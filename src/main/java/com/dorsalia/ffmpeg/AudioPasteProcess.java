package com.dorsalia.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.mp3.converter.audioeditor.ads.MediaFiles;

/**
 * Pastes the copied piece ("copy_audiopath") into "audiopath" at "start_time" (ms): AudioCutTask3
 * writes the new song to the .Temp folder on its own thread; the result is broadcast with its
 * path. The "flag" extra is not read.
 */
public class AudioPasteProcess extends AudioEditProcess {
    /** The paste position as HH:MM:SS.mmm. */
    String pasteStartTime;
    /** The paste position, ms. */
    long pastePosition;
    /** Length of the song, ms. */
    long totalDuration;
    /** The piece to insert. */
    String pasteAudioPath;
    /** Extension of the song, for the temporary parts. */
    String extension;
    /** Path of the edited song, sent with the result. */
    String broadcastExtra;

    /** Sends the result; on success with the path of the edited song as "audiopath". */
    void sendStatusBroadcast(String editedPath, String action, String status, @NonNull Context context) {
        broadcast(context, action, status, "audiopath", editedPath);
    }

    /** Records 2 (done) or 3 (failed) as the job's success flag. */
    void notifySuccessFlag(@NonNull Context context, int flag) {
        TrimSegments.sendSuccessFlag(context, flag);
    }

    void stopProcess() {
        stopSelf();
    }

    @Override
    public int onStartCommand(@NonNull Intent intent, int flags, int startId) {
        String input = intent.getStringExtra("audiopath");
        // This is null when the extra is missing, and it is passed on as it is.
        pasteAudioPath = intent.getStringExtra("copy_audiopath");
        // A missing or non-numeric start_time gives 0, so the piece goes in before the song.
        pastePosition = millis(intent.getStringExtra("start_time"));
        pasteStartTime = MediaFiles.formatDuration(pastePosition);
        // This is 0 when neither the metadata nor a player can tell the length.
        totalDuration = songLength(input);
        extension = extensionOf(input);
        broadcastExtra = resultPath(intent, "_paste", extension);
        // The ffmpeg work runs on its own thread because onStartCommand runs on the main thread.
        new Thread(new AudioCutTask3(this, input, broadcastExtra, this)).start();
        // The service is never restarted with a null intent, which is why intent can be @NonNull.
        return START_NOT_STICKY;
    }
}

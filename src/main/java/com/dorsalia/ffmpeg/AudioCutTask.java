/*
 * Runs one audio cut on the calling thread through the native ffmpeg wrapper. It copies the audio
 * stream without re-encoding and drops any video, then reports back through the AudioCopyProcess
 * it was given. A success sends a "success" broadcast on the audio cut action, sets flag 2 and
 * stops that process; a failure sends "fail" and sets flag 3.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;
import android.util.Log;

class AudioCutTask implements Runnable {
    final AudioCopyProcess process;
    final String inputPath;
    final String outputPath;
    final Context context;

    AudioCutTask(AudioCopyProcess process, String inputPath, String outputPath, Context context) {
        this.process = process;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        // A start of exactly zero leaves out -ss, so ffmpeg reads from the beginning. Any other
        // start string, such as "00:01:30.000", is passed as -ss before -t so the cut begins
        // there. Both branches overwrite the output with -y.
        if (process.startTime.equals("00:00:00.000")) {
            if (Videokit.getInstance().runFfmpeg(new String[]{"-i", inputPath, "-t", process.duration, "-vn", "-c:a", "copy", "-y", outputPath})) {
                process.stopSelfNow();
                process.sendSuccessFlag(context, 2);
                Log.e("Audio Cut Process", "success");
                process.broadcastResult(process.progressPath, "com.dorsalia.audio_cut_broadcast", "success", context);
            } else {
                Log.e("Audio Cut Process", "fail");
                process.broadcastResult(process.progressPath, "com.dorsalia.audio_cut_broadcast", "fail", context);
                process.sendSuccessFlag(context, 3);
            }
        } else if (Videokit.getInstance().runFfmpeg(new String[]{"-i", inputPath, "-ss", process.startTime, "-t", process.duration, "-vn", "-c:a", "copy", "-y", outputPath})) {
            Log.e("Audio Cut Process", "success");
            process.broadcastResult(process.progressPath, "com.dorsalia.audio_cut_broadcast", "success", context);
            process.sendSuccessFlag(context, 2);
            process.stopSelfNow();
        } else {
            Log.e("Audio Cut Process", "fail");
            process.broadcastResult(process.progressPath, "com.dorsalia.audio_cut_broadcast", "fail", context);
            process.sendSuccessFlag(context, 3);
        }
    }
}

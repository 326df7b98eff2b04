/*
 * Cuts a segment of length duration out of the input by stream copy, tags it with the title, and
 * reports through TrimSegments. On success it sends 2 and calls stopTrimming. On failure it sends
 * only 3 and does not stop trimming.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

final class AudioTrimTask implements Runnable {

    final String outputPath;
    final String startTime;
    final String progressPath;
    final String inputPath;
    final String title;
    final String duration;
    final Context context;

    AudioTrimTask(String outputPath, String startTime, String progressPath,
                  String inputPath, String title, String duration, Context context) {

        this.outputPath = outputPath;
        this.startTime = startTime;
        this.progressPath = progressPath;
        this.inputPath = inputPath;
        this.title = title;
        this.duration = duration;
        this.context = context;
    }

    @Override
    public void run() {

        String outputfile = outputPath;
        boolean retcode;

        // Only the exact string "00:00:00.000" skips "-ss". Another way of writing zero, such as
        // "00:00:00", takes the seek branch. A null startTime throws here.
        if (startTime.equals("00:00:00.000")) {

            // This branch tags "album=AudioTrim"; the seek branch below tags "artist=AudioTrim"
            // instead.
            retcode = Videokit.getInstance().runFfmpeg(new String[]{"-progress", progressPath, "-i",
                    inputPath, "-metadata", "title=" + title, "-metadata", "album=" + "AudioTrim", "-t",
                    duration, "-vn", "-c:a", "copy", "-y", outputfile});
            if (retcode) {
                TrimSegments.sendSuccessFlag(context, 2);
                TrimSegments.stopTrimming();
            } else {
                // After a failure stopTrimming is not called, unlike the success path.
                TrimSegments.sendSuccessFlag(context, 3);
            }
        } else {
            // Because "-ss" comes after "-i", it is an output option: ffmpeg reads and discards
            // input up to startTime. With "-c:a copy", the cut falls on packet boundaries, not
            // exact samples.
            retcode = Videokit.getInstance().runFfmpeg(new String[]{"-progress", progressPath, "-i",
                    inputPath, "-metadata", "title=" + title, "-metadata", "artist=" + "AudioTrim",
                    "-ss", startTime, "-t", duration, "-vn", "-c:a", "copy", "-y", outputfile});
            if (retcode) {
                TrimSegments.sendSuccessFlag(context, 2);
                TrimSegments.stopTrimming();
            } else {
                TrimSegments.sendSuccessFlag(context, 3);
            }
        }
    }

}

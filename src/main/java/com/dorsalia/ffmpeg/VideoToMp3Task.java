/*
 * Copies a video's audio track from startTime for duration into outputPath without re-encoding,
 * tags it, and writes progress to progressPath. On success it sends 2 through
 * VideoToMp3Service.sendSuccessFlag and calls stopSelfNow. On failure it sends only 3.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

class VideoToMp3Task implements Runnable {

    final VideoToMp3Service service;
    final String progressPath;
    final String inputPath;
    final String title;
    final String startTime;
    final String duration;
    final String outputPath;
    final Context context;

    VideoToMp3Task(VideoToMp3Service service, String progressPath,
                   String inputPath, String title, String startTime, String duration,
                   String outputPath, Context context) {

        this.service = service;
        this.progressPath = progressPath;
        this.inputPath = inputPath;
        this.title = title;
        this.startTime = startTime;
        this.duration = duration;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {

        String addsong = outputPath;

        // With "-acodec copy", the container chosen by outputPath's extension must accept the
        // source audio codec, otherwise ffmpeg fails and 3 is sent. Cuts fall on packet
        // boundaries.
        if (Videokit.getInstance().runFfmpeg(new String[]{"-progress", progressPath, "-i",
                inputPath, "-metadata", "title=" + title, "-metadata", "album=" + "VideoToMp3",
                "-ss", startTime, "-t", duration, "-vn", "-acodec", "copy", "-y", addsong})) {

            VideoToMp3Service.sendSuccessFlag(context, 2);
            service.stopSelfNow();
        } else {
            // The service is not stopped after a failure.
            VideoToMp3Service.sendSuccessFlag(context, 3);
        }
    }

}

/*
 * Takes the audio from the startTime and duration section of a video and encodes it to mp3 at a
 * fixed bitrate, with progress written to progressPath. On success it sends 2 through
 * VideoToMp3Service.sendSuccessFlag and then calls stopSelfNow on the service. On failure it sends
 * only 3, and the service is left running.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

class VideoToMp3BitrateTask implements Runnable {

    final VideoToMp3Service service;
    final String progressPath;
    final String inputPath;
    final String title;
    final String startTime;
    final String duration;
    final String bitrate;
    final String outputPath;
    final Context context;

    VideoToMp3BitrateTask(VideoToMp3Service service, String progressPath,
                          String inputPath, String title, String startTime, String duration,
                          String bitrate, String outputPath, Context context) {

        this.service = service;
        this.progressPath = progressPath;
        this.inputPath = inputPath;
        this.title = title;
        this.startTime = startTime;
        this.duration = duration;
        this.bitrate = bitrate;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {

        String addsong = outputPath;

        // bitrate is passed to "-b:a" exactly as given, in ffmpeg's syntax such as "128k". "-ss"
        // after "-i" makes ffmpeg decode and drop input up to startTime.
        if (Videokit.getInstance().runFfmpeg(new String[]{"-progress", progressPath, "-i",
                inputPath, "-metadata", "title=" + title, "-metadata", "album=" + "VideoToMp3",
                "-ss", startTime, "-t", duration, "-vn", "-acodec","mp3", "-b:a",
                bitrate, "-y", addsong})) {

            VideoToMp3Service.sendSuccessFlag(context, 2);
            service.stopSelfNow();
        } else {
            // No stop call follows a failure.
            VideoToMp3Service.sendSuccessFlag(context, 3);
        }
    }

}

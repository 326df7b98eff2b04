/*
 * Takes the audio from the startTime and duration section of a video and encodes it to mp3 at a
 * variable-bitrate quality level, with progress written to progressPath. On success it sends 2
 * through VideoToMp3Service.sendSuccessFlag and then calls stopSelfNow on the service. On failure
 * it sends only 3, and the service is left running.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

class VideoToMp3QualityTask implements Runnable {

    final VideoToMp3Service service;
    final String progressPath;
    final String inputPath;
    final String title;
    final String startTime;
    final String duration;
    final String quality;
    final String outputPath;
    final Context context;

    VideoToMp3QualityTask(VideoToMp3Service service, String progressPath,
                          String inputPath, String title, String startTime, String duration,
                          String quality, String outputPath, Context context) {

        this.service = service;
        this.progressPath = progressPath;
        this.inputPath = inputPath;
        this.title = title;
        this.startTime = startTime;
        this.duration = duration;
        this.quality = quality;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {

        String addsong = outputPath;

        // quality goes to "-q:a". For libmp3lame that is a scale from 0 to 9 where lower means
        // higher quality. Otherwise this matches the bitrate task.
        if (Videokit.getInstance().runFfmpeg(new String[]{"-progress", progressPath, "-i",
                inputPath, "-metadata", "title=" + title, "-metadata", "album=" + "VideoToMp3",
                "-ss", startTime, "-t", duration, "-vn", "-acodec","mp3", "-q:a",
                quality, "-y", addsong})) {

            VideoToMp3Service.sendSuccessFlag(context, 2);
            service.stopSelfNow();
        } else {
            // A failure leaves the service running; only the flag is sent.
            VideoToMp3Service.sendSuccessFlag(context, 3);
        }
    }

}

/*
 * Tests which format a video's audio stream can be copied into without re-encoding, writing only
 * its first five seconds and no video. It tries the given output path, reported as aac, then a
 * temp path with an amr extension, reported as amr. The first attempt ffmpeg accepts ends the run
 * with sucess, and if both fail finishWithStatus gets fall with copy_not_allow, so a completed run
 * makes exactly one finishWithStatus call.
 */
package com.dorsalia.ffmpeg;

class ExtractAudioAacAmrRetryTask implements Runnable {
    final CheckAudioCodecInsideVideo codecChecker;
    final String inputPath;
    final String outputPath;

    ExtractAudioAacAmrRetryTask(CheckAudioCodecInsideVideo checkAudioCodecInsideVideo, String input, String output) {
        this.codecChecker = checkAudioCodecInsideVideo;
        this.inputPath = input;
        this.outputPath = output;
    }

    public void run() {
        Videokit vk_ffmpeg = Videokit.getInstance();
        // With -acodec copy, ffmpeg fails when the stream doesn't suit the container it picks from
        // the file's extension.
        if (vk_ffmpeg.runFfmpeg(new String[]{"-i", this.inputPath, "-ss", "00:00:00", "-t", "00:00:05", "-vn", "-acodec", "copy", "-y", this.outputPath})) {
            this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "sucess", "aac", this.codecChecker.getApplicationContext());
            return;
        }
        String amr_file_path = this.codecChecker.createTempFilePath(System.currentTimeMillis() + "", "amr");
        if (vk_ffmpeg.runFfmpeg(new String[]{"-i", this.inputPath, "-ss", "00:00:00", "-t", "00:00:05", "-vn", "-acodec", "copy", "-y", amr_file_path})) {
            this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "sucess", "amr", this.codecChecker.getApplicationContext());
            return;
        }
        this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "fall", "copy_not_allow", this.codecChecker.getApplicationContext());
    }
}

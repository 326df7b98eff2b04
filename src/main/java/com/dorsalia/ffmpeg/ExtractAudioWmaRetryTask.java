/*
 * Stream-copies the first five seconds of a video's audio, without re-encoding and without video,
 * into the given output path; if ffmpeg succeeds the checker's finishWithStatus gets sucess with
 * the label wma, otherwise it gets fall with copy_not_allow, one call either way.
 */
package com.dorsalia.ffmpeg;

class ExtractAudioWmaRetryTask implements Runnable {
    final CheckAudioCodecInsideVideo codecChecker;
    final String inputPath;
    final String outputPath;

    ExtractAudioWmaRetryTask(CheckAudioCodecInsideVideo checkAudioCodecInsideVideo, String input, String output) {
        this.codecChecker = checkAudioCodecInsideVideo;
        this.inputPath = input;
        this.outputPath = output;
    }

    public void run() {
        if (Videokit.getInstance().runFfmpeg(new String[]{"-i", this.inputPath, "-ss", "00:00:00", "-t", "00:00:05", "-vn", "-acodec", "copy", "-y", this.outputPath})) {
            this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "sucess", "wma", this.codecChecker.getApplicationContext());
            return;
        }
        this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "fall", "copy_not_allow", this.codecChecker.getApplicationContext());
    }
}

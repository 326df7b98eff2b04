/*
 * Copies a video's audio stream unchanged into the given output path, keeping only the first five
 * seconds and no video, and reports to finishWithStatus either sucess with the label wma or, when
 * ffmpeg fails, fall with copy_not_allow.
 */
package com.dorsalia.ffmpeg;

class ExtractAudioWmaTask implements Runnable {
    final CheckAudioCodecInsideVideo codecChecker;
    final String inputPath;
    final String outputPath;

    ExtractAudioWmaTask(CheckAudioCodecInsideVideo checkAudioCodecInsideVideo, String input, String output) {
        this.codecChecker = checkAudioCodecInsideVideo;
        this.inputPath = input;
        this.outputPath = output;
    }

    public void run() {
        if (Videokit.getInstance().runFfmpeg(new String[]{"-i", this.inputPath, "-ss", "00:00:00", "-t", "00:00:05", "-vn", "-acodec", "copy", "-y", this.outputPath})) {
            this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "sucess", "wma", this.codecChecker.getApplicationContext());
        } else {
            this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "fall", "copy_not_allow", this.codecChecker.getApplicationContext());
        }
    }
}

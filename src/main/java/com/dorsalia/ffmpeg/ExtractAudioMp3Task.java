/*
 * Stream-copies the first five seconds of a video's audio, with no re-encoding and no video, into
 * the given output path, then tells the checker's finishWithStatus sucess with the label mp3 when
 * ffmpeg succeeds, or fall with copy_not_allow when it does not.
 */
package com.dorsalia.ffmpeg;

class ExtractAudioMp3Task implements Runnable {
    final CheckAudioCodecInsideVideo codecChecker;
    final String inputPath;
    final String outputPath;

    ExtractAudioMp3Task(CheckAudioCodecInsideVideo checkAudioCodecInsideVideo, String input, String output) {
        this.codecChecker = checkAudioCodecInsideVideo;
        this.inputPath = input;
        this.outputPath = output;
    }

    public void run() {
        if (Videokit.getInstance().runFfmpeg(new String[]{"-i", this.inputPath, "-ss", "00:00:00", "-t", "00:00:05", "-vn", "-acodec", "copy", "-y", this.outputPath})) {
            this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "sucess", "mp3", this.codecChecker.getApplicationContext());
        } else {
            this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "fall", "copy_not_allow", this.codecChecker.getApplicationContext());
        }
    }
}

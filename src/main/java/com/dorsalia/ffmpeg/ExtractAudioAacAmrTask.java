/*
 * Checks whether a video's audio can be stream-copied, unchanged and without video, into the given
 * output path or else into a new amr temp file, using only the first five seconds. A success
 * reports sucess with the label aac for the first target or amr for the second. If both fail, the
 * report is fall with copy_not_allow, so each completed run sends exactly one finishWithStatus
 * call.
 */
package com.dorsalia.ffmpeg;

class ExtractAudioAacAmrTask implements Runnable {
    final CheckAudioCodecInsideVideo codecChecker;
    final String inputPath;
    final String outputPath;

    ExtractAudioAacAmrTask(CheckAudioCodecInsideVideo checkAudioCodecInsideVideo, String input, String output) {
        this.codecChecker = checkAudioCodecInsideVideo;
        this.inputPath = input;
        this.outputPath = output;
    }

    public void run() {
        Videokit vk_ffmpeg = Videokit.getInstance();
        // Because copy mode never transcodes, the success of this call is what identifies the
        // codec as fitting this container.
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

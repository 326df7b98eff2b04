/*
 * Tries to copy the first five seconds of a video's audio, unchanged and with no video, into three
 * containers in turn: the given output path, then an mp3 temp file, then a wav temp file. The
 * first one ffmpeg accepts is reported to finishWithStatus as sucess with the label aac, mp3 or
 * wav. If none work, the report is fall with copy_not_allow, and each completed run sends exactly
 * one report.
 */
package com.dorsalia.ffmpeg;

class ExtractAudioAacMp3WavTask implements Runnable {
    final CheckAudioCodecInsideVideo codecChecker;
    final String inputPath;
    final String outputPath;

    ExtractAudioAacMp3WavTask(CheckAudioCodecInsideVideo checkAudioCodecInsideVideo, String input, String output) {
        this.codecChecker = checkAudioCodecInsideVideo;
        this.inputPath = input;
        this.outputPath = output;
    }

    public void run() {
        Videokit vk_ffmpeg = Videokit.getInstance();
        // -acodec copy makes ffmpeg refuse a target whose container, chosen by extension, can't
        // hold the stream as is.
        if (vk_ffmpeg.runFfmpeg(new String[]{"-i", this.inputPath, "-ss", "00:00:00", "-t", "00:00:05", "-vn", "-acodec", "copy", "-y", this.outputPath})) {
            this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "sucess", "aac", this.codecChecker.getApplicationContext());
            return;
        }
        String mp3_file_path = this.codecChecker.createTempFilePath(System.currentTimeMillis() + "", "mp3");
        if (vk_ffmpeg.runFfmpeg(new String[]{"-i", this.inputPath, "-ss", "00:00:00", "-t", "00:00:05", "-vn", "-acodec", "copy", "-y", mp3_file_path})) {
            this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "sucess", "mp3", this.codecChecker.getApplicationContext());
            return;
        }
        String wav_file_path = this.codecChecker.createTempFilePath(System.currentTimeMillis() + "", "wav");
        if (vk_ffmpeg.runFfmpeg(new String[]{"-i", this.inputPath, "-ss", "00:00:00", "-t", "00:00:05", "-vn", "-acodec", "copy", "-y", wav_file_path})) {
            this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "sucess", "wav", this.codecChecker.getApplicationContext());
            return;
        }
        this.codecChecker.finishWithStatus(this.codecChecker.videoCodecPid, "com.dorsalia.videoToAudioCodecBroadcast", "fall", "copy_not_allow", this.codecChecker.getApplicationContext());
    }
}

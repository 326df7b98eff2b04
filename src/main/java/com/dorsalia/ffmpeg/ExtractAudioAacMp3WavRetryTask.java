/*
 * Finds which of three containers can take a video's audio stream unchanged by stream-copying the
 * first five seconds of audio, with video dropped. It tries the given output path first, labelled
 * aac, then temp paths with mp3 and wav extensions, each named from the current millisecond clock.
 * The first attempt ffmpeg accepts ends the run with sucess and that label. If all three fail,
 * finishWithStatus receives fall and copy_not_allow, so a completed run makes exactly one
 * finishWithStatus call.
 */
package com.dorsalia.ffmpeg;

class ExtractAudioAacMp3WavRetryTask implements Runnable {
    final CheckAudioCodecInsideVideo codecChecker;
    final String inputPath;
    final String outputPath;

    ExtractAudioAacMp3WavRetryTask(CheckAudioCodecInsideVideo checkAudioCodecInsideVideo, String input, String output) {
        this.codecChecker = checkAudioCodecInsideVideo;
        this.inputPath = input;
        this.outputPath = output;
    }

    public void run() {
        Videokit vk_ffmpeg = Videokit.getInstance();
        // Copy mode never transcodes, so a failure here means the stream won't fit the container
        // picked from the path's extension.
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

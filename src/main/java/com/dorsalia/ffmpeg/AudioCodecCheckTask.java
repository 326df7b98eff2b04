/*
 * Tests whether a video's audio track can be stream-copied. It asks ffmpeg to copy the first five
 * seconds of audio, without re-encoding, to the given output path. If that fails, it tries again
 * into a new temporary ".aac" path. The result goes back to the owning CheckAudioCodecInsideVideo
 * through finishWithStatus, with the broadcast action, a status word, and either the container
 * that worked or "copy_not_allow".
 */
package com.dorsalia.ffmpeg;

class AudioCodecCheckTask implements Runnable {

    final CheckAudioCodecInsideVideo video;
    final String inputPath;
    final String outputPath;

    AudioCodecCheckTask(CheckAudioCodecInsideVideo video, String inputPath, String outputPath) {

        this.video = video;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {

        String addsong = outputPath;
        // "-ss 00:00:00 -t 00:00:05" limits the copy to the first 5 seconds, "-vn" drops video,
        // "-acodec copy" forbids re-encoding and "-y" overwrites any existing file.
        if (Videokit.getInstance().runFfmpeg(new String[]{"-i", inputPath, "-ss", "00:00:00", "-t", "00:00:05",
                "-vn", "-acodec", "copy", "-y", addsong})) {

            // The label reported here is "amr" whatever extension outputPath carries.
            video.finishWithStatus(video.videoCodecPid,
                    "com.dorsalia.videoToAudioCodecBroadcast", "sucess", "amr", video.getApplicationContext());
        } else {

            // retry the stream copy into an aac container
            addsong = video.createTempFilePath(System.currentTimeMillis() + "", "aac");
            // The temporary file name comes from the current time in milliseconds, so each run of
            // this branch asks for a new file.
            if (Videokit.getInstance().runFfmpeg(new String[]{"-i", inputPath, "-ss", "00:00:00", "-t", "00:00:05",
                    "-vn", "-acodec", "copy", "-y", addsong})) {

                video.finishWithStatus(video.videoCodecPid,
                        "com.dorsalia.videoToAudioCodecBroadcast", "sucess", "aac", video.getApplicationContext());

            } else {

                // Both copy attempts failed, so the status becomes "fall" with the reason
                // "copy_not_allow".
                video.finishWithStatus(video.videoCodecPid,
                        "com.dorsalia.videoToAudioCodecBroadcast", "fall", "copy_not_allow", video.getApplicationContext());
            }
        }
    }

}

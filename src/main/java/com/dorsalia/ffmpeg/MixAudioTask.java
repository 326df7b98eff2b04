/*
 * Builds one ffmpeg command that trims each input to the window held in MixAudioWithVolume's
 * static start and end times, scales each by its volume and mixes the two into a stereo MP3.
 * Progress is written to progressFile through -progress. The run reports flag 2 on success or 3 on
 * failure, the codes ProgressPollTask and ProgressUiUpdater test, and then calls stopMixing.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

// Mixes two trimmed audio inputs at the given volumes with ffmpeg and reports the result.
final class MixAudioTask implements Runnable {

    private final String mixMode;
    private final String progressFile;
    private final String inputFile1;
    private final String inputFile2;
    private final float volume1;
    private final float volume2;
    private final String outputTitle;
    private final String outputPath;
    private final Context context;

    MixAudioTask(String mixMode, String progressFile, String inputFile1,
                 String inputFile2, float volume1, float volume2,
                 String outputTitle, String outputPath, Context context) {
        this.mixMode = mixMode;
        this.progressFile = progressFile;
        this.inputFile1 = inputFile1;
        this.inputFile2 = inputFile2;
        this.volume1 = volume1;
        this.volume2 = volume2;
        this.outputTitle = outputTitle;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        boolean success;
        // Only the exact mode "longest" keeps mixing until the longer input ends; any other value
        // ends the output with the shorter input, which is the sole difference between the two
        // commands.
        if (mixMode.equals("longest")) {
            // asetpts=PTS-STARTPTS resets each trimmed stream to start at zero, so both segments
            // begin together; with start 2 and end 10 the first input contributes its seconds 2 to
            // 10 as an 8-second stream. Volumes are written as plain float text, so 0.5 becomes
            // volume=0.5.
            success = Videokit.getInstance().runFfmpeg(new String[]{
                    "-progress", progressFile,
                    "-i", inputFile1, "-i", inputFile2,
                    "-filter_complex",
                    "[0:a]atrim=" + MixAudioWithVolume.startTime1 + ":"
                            + MixAudioWithVolume.endTime1
                            + ",asetpts=PTS-STARTPTS[aud1];[1:a]atrim="
                            + MixAudioWithVolume.startTime2 + ":"
                            + MixAudioWithVolume.endTime2
                            + ",asetpts=PTS-STARTPTS[aud2];[aud1]volume="
                            + volume1 + "[a0];[aud2]volume=" + volume2
                            + "[a1];[a0][a1]amix=inputs=2:duration=longest[out]",
                    "-map", "[out]",
                    "-vn", "-acodec", "libmp3lame", "-ac", "2",
                    "-metadata", "title=" + outputTitle,
                    "-metadata", "album=AudioMix",
                    "-y", outputPath
            });
        } else {
            success = Videokit.getInstance().runFfmpeg(new String[]{
                    "-progress", progressFile,
                    "-i", inputFile1, "-i", inputFile2,
                    "-filter_complex",
                    "[0:a]atrim=" + MixAudioWithVolume.startTime1 + ":"
                            + MixAudioWithVolume.endTime1
                            + ",asetpts=PTS-STARTPTS[aud1];[1:a]atrim="
                            + MixAudioWithVolume.startTime2 + ":"
                            + MixAudioWithVolume.endTime2
                            + ",asetpts=PTS-STARTPTS[aud2];[aud1]volume="
                            + volume1 + "[a0];[aud2]volume=" + volume2
                            + "[a1];[a0][a1]amix=inputs=2:duration=shortest[out]",
                    "-map", "[out]",
                    "-vn", "-acodec", "libmp3lame", "-ac", "2",
                    "-metadata", "title=" + outputTitle,
                    "-metadata", "album=AudioMix",
                    "-y", outputPath
            });
        }
        if (success) {
            MixAudioWithVolume.notifySuccessFlag(context, 2);
        } else {
            MixAudioWithVolume.notifySuccessFlag(context, 3);
        }
        // stopMixing runs after either outcome, including a failed ffmpeg run.
        MixAudioWithVolume.stopMixing();
    }
}

/*
 * Concatenates three audio files into one MP3 in a single FFmpeg run. It uses the static
 * filterGraph prefix and title from MergeAudioWithDiffrentCodec, then stops merging and sends flag
 * 2 on success or 3 on failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class AudioMerge3Task implements Runnable {
    final List inputPaths;
    final String outputPath;
    final String progressPath;
    final Context context;

    /**
     * Progress path comes before the output path.
     */
    AudioMerge3Task(List inputPaths, String progressPath, String outputPath, Context context) {
        this.inputPaths = inputPaths;
        this.progressPath = progressPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        // Needs at least three entries, at indices 0 to 2; a shorter list throws
        // IndexOutOfBoundsException.
        String inputPath1 = (String) this.inputPaths.get(0);
        String inputPath2 = (String) this.inputPaths.get(1);
        String inputPath3 = (String) this.inputPaths.get(2);
        // concat uses n=3 with labels [temp0] to [temp2], which filterGraph must define.
        boolean success = Videokit.getInstance().runFfmpeg(new String[]{"-progress", this.progressPath, "-i", inputPath1, "-i", inputPath2, "-i", inputPath3, "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2]concat=n=3:v=0:a=1", "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", this.outputPath});
        if (success) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 2);
        } else {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 3);
        }
    }
}

/*
 * Merges eighteen audio files into one MP3 in a single FFmpeg call and reports success or failure
 * through MergeAudioWithDiffrentCodec. The list supplies input order, and the static filterGraph
 * prefix supplies the per-input filtering that feeds the concat stage. The title is also taken
 * from that class when run executes, so both statics must be ready before the task runs.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class AudioMerge18Task implements Runnable {
    final List inputPaths;
    final String outputPath;
    final String progressPath;
    final Context context;

    /**
     * Constructor argument order is list, progress, output, context; it differs from the field
     * order, which matters because both paths are plain strings.
     */
    AudioMerge18Task(List inputPaths, String progressPath, String outputPath, Context context) {
        this.inputPaths = inputPaths;
        this.progressPath = progressPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        // Entries are read by fixed index, 0 to 17; fewer than eighteen entries throw
        // IndexOutOfBoundsException, and any entry past index 17 never reaches FFmpeg.
        String inputPath1 = (String) this.inputPaths.get(0);
        String inputPath2 = (String) this.inputPaths.get(1);
        String inputPath3 = (String) this.inputPaths.get(2);
        String inputPath4 = (String) this.inputPaths.get(3);
        String inputPath5 = (String) this.inputPaths.get(4);
        String inputPath6 = (String) this.inputPaths.get(5);
        String inputPath7 = (String) this.inputPaths.get(6);
        String inputPath8 = (String) this.inputPaths.get(7);
        String inputPath9 = (String) this.inputPaths.get(8);
        String inputPath10 = (String) this.inputPaths.get(9);
        String inputPath11 = (String) this.inputPaths.get(10);
        String inputPath12 = (String) this.inputPaths.get(11);
        String inputPath13 = (String) this.inputPaths.get(12);
        String inputPath14 = (String) this.inputPaths.get(13);
        String inputPath15 = (String) this.inputPaths.get(14);
        String inputPath16 = (String) this.inputPaths.get(15);
        String inputPath17 = (String) this.inputPaths.get(16);
        String inputPath18 = (String) this.inputPaths.get(17);
        // For n=18, concat reads labels [temp0] to [temp17], one per input. The filterGraph prefix
        // must produce exactly those names. v=0:a=1 gives one audio stream and no video, -acodec
        // libmp3lame encodes it as MP3, and -y lets FFmpeg replace an existing output file.
        boolean success = Videokit.getInstance().runFfmpeg(new String[]{"-progress", this.progressPath, "-i", inputPath1, "-i", inputPath2, "-i", inputPath3, "-i", inputPath4, "-i", inputPath5, "-i", inputPath6, "-i", inputPath7, "-i", inputPath8, "-i", inputPath9, "-i", inputPath10, "-i", inputPath11, "-i", inputPath12, "-i", inputPath13, "-i", inputPath14, "-i", inputPath15, "-i", inputPath16, "-i", inputPath17, "-i", inputPath18, "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11][temp12][temp13][temp14][temp15][temp16][temp17]concat=n=18:v=0:a=1", "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", this.outputPath});
        // runFfmpeg returns only after the run ends, so stopMerging is called after the output is
        // written or the run has failed; the flag is 2 on success and 3 otherwise.
        if (success) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 2);
        } else {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 3);
        }
    }
}

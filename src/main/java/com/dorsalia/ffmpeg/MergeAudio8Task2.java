/*
 * Merges exactly eight input files into one MP3 with a single Videokit ffmpeg call, writing
 * progress to progressPath. When the call returns, the shared merge is stopped and flag 2 is
 * reported for success or 3 for failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio8Task2 implements Runnable {
    final List inputPaths;
    final String progressPath;
    final String outputPath;
    final Context context;

    MergeAudio8Task2(List list, String progressPath, String outputPath, Context context) {
        this.inputPaths = list;
        this.progressPath = progressPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        String input0 = (String) this.inputPaths.get(0);
        String input1 = (String) this.inputPaths.get(1);
        String input2 = (String) this.inputPaths.get(2);
        String input3 = (String) this.inputPaths.get(3);
        String input4 = (String) this.inputPaths.get(4);
        String input5 = (String) this.inputPaths.get(5);
        String input6 = (String) this.inputPaths.get(6);
        String input7 = (String) this.inputPaths.get(7);
        // Here the concat of eight labelled streams is appended to the shared filterGraph.
        // filterGraph must therefore define [temp0] to [temp7] and end where a further chain can
        // follow. n=8:v=0:a=1 gives one audio stream and no video.
        if (Videokit.getInstance().runFfmpeg(new String[]{"-progress", this.progressPath, "-i", input0, "-i", input1, "-i", input2, "-i", input3, "-i", input4, "-i", input5, "-i", input6, "-i", input7, "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7]concat=n=8:v=0:a=1", "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", this.outputPath})) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 2);
            return;
        }
        MergeAudioWithDiffrentCodec.stopMerging();
        MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 3);
    }
}

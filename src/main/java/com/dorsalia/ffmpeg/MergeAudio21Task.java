/*
 * Merges exactly 21 input files into one MP3 through a single Videokit ffmpeg call. It passes the
 * shared static filter graph and title from MergeAudioWithDiffrentCodec and has progress written
 * to progressPath. Success and failure both call stopMerging before reporting flag 2 or 3
 * respectively.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

/**
 * The raw List is cast entry by entry to String. It must hold at least 21 paths, and only indices
 * 0 to 20 are used.
 */
final class MergeAudio21Task implements Runnable {
    final List inputPaths;
    final String progressPath;
    final String outputPath;
    final Context context;

    MergeAudio21Task(List list, String progressPath, String outputPath, Context context) {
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
        String input8 = (String) this.inputPaths.get(8);
        String input9 = (String) this.inputPaths.get(9);
        String input10 = (String) this.inputPaths.get(10);
        String input11 = (String) this.inputPaths.get(11);
        String input12 = (String) this.inputPaths.get(12);
        String input13 = (String) this.inputPaths.get(13);
        String input14 = (String) this.inputPaths.get(14);
        String input15 = (String) this.inputPaths.get(15);
        String input16 = (String) this.inputPaths.get(16);
        String input17 = (String) this.inputPaths.get(17);
        String input18 = (String) this.inputPaths.get(18);
        String input19 = (String) this.inputPaths.get(19);
        String input20 = (String) this.inputPaths.get(20);
        // The -i options give ffmpeg inputs 0 to 20 in list order. The shared filterGraph is used
        // as is, so it has to address exactly these 21 inputs and yield the single output stream.
        // Encoding with libmp3lame makes the output MP3 whatever the source formats.
        boolean runFfmpeg = Videokit.getInstance().runFfmpeg(new String[]{"-progress", this.progressPath, "-i", input0, "-i", input1, "-i", input2, "-i", input3, "-i", input4, "-i", input5, "-i", input6, "-i", input7, "-i", input8, "-i", input9, "-i", input10, "-i", input11, "-i", input12, "-i", input13, "-i", input14, "-i", input15, "-i", input16, "-i", input17, "-i", input18, "-i", input19, "-i", input20, "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph, "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", this.outputPath});
        if (runFfmpeg) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 2);
            return;
        }
        MergeAudioWithDiffrentCodec.stopMerging();
        MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 3);
    }
}

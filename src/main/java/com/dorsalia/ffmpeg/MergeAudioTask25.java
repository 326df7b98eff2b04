/*
 * Joins twenty-five audio inputs into a single MP3: run assembles an ffmpeg command, hands it to
 * the shared Videokit instance and then reports the result. Construction only captures the list,
 * progress target, output path and context. The filter graph and title are static fields of
 * MergeAudioWithDiffrentCodec read when run executes, so they must already match these twenty-five
 * inputs by then.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudioTask25 implements Runnable {
    final List inputs;
    final String progressUrl;
    final String outputPath;
    final Context context;

    /**
     * Keeps references rather than copies, so any change made to the list before run executes is
     * what run will read.
     */
    MergeAudioTask25(List inputs, String progressUrl, String outputPath, Context context) {
        this.inputs = inputs;
        this.progressUrl = progressUrl;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        // Reads indices 0 to 24; a list with fewer than 25 entries throws
        // IndexOutOfBoundsException, and run then exits without stopping the merge or posting any
        // flag.
        String input1 = (String)this.inputs.get(0);
        String input2 = (String)this.inputs.get(1);
        String input3 = (String)this.inputs.get(2);
        String input4 = (String)this.inputs.get(3);
        String input5 = (String)this.inputs.get(4);
        String input6 = (String)this.inputs.get(5);
        String input7 = (String)this.inputs.get(6);
        String input8 = (String)this.inputs.get(7);
        String input9 = (String)this.inputs.get(8);
        String input10 = (String)this.inputs.get(9);
        String input11 = (String)this.inputs.get(10);
        String input12 = (String)this.inputs.get(11);
        String input13 = (String)this.inputs.get(12);
        String input14 = (String)this.inputs.get(13);
        String input15 = (String)this.inputs.get(14);
        String input16 = (String)this.inputs.get(15);
        String input17 = (String)this.inputs.get(16);
        String input18 = (String)this.inputs.get(17);
        String input19 = (String)this.inputs.get(18);
        String input20 = (String)this.inputs.get(19);
        String input21 = (String)this.inputs.get(20);
        String input22 = (String)this.inputs.get(21);
        String input23 = (String)this.inputs.get(22);
        String input24 = (String)this.inputs.get(23);
        String input25 = (String)this.inputs.get(24);
        Videokit videokit = Videokit.getInstance();
        // Input order follows the list, so the filter graph sees input25 as ffmpeg input 24; there
        // are 2 × 25 + 13 = 63 arguments in all, with "-vn" discarding any video stream before
        // libmp3lame encodes the result.
        String[] args = new String[]{"-progress", this.progressUrl, "-i", input1, "-i", input2, "-i", input3, "-i", input4, "-i", input5, "-i", input6, "-i", input7, "-i", input8, "-i", input9, "-i", input10, "-i", input11, "-i", input12, "-i", input13, "-i", input14, "-i", input15, "-i", input16, "-i", input17, "-i", input18, "-i", input19, "-i", input20, "-i", input21, "-i", input22, "-i", input23, "-i", input24, "-i", input25, "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph, "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", this.outputPath};
        // status flag 2 reports success, 3 reports failure
        if (videokit.runFfmpeg(args)) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 2);
        } else {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 3);
        }
    }
}

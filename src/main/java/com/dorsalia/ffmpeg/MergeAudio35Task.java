/*
 * Joins 35 audio files into one MP3 with a single ffmpeg run. run reads the first 35 paths from
 * the list in order and builds the argument array around a concat filter. The filter's leading
 * text and the title tag come from static fields of MergeAudioWithDiffrentCodec, and the array
 * goes to Videokit.runFfmpeg. Afterwards run calls stopMerging and then notifySuccessFlag, passing
 * 2 when runFfmpeg returned true and 3 when it returned false.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio35Task
        implements Runnable {
    final Context context;
    /**
     * Raw list whose elements run casts to String one by one; only indices 0 to 34 are read, and
     * any later entries are ignored.
     */
    final List inputs;
    final String outputPath;
    final String progressPath;

    /**
     * Parameters arrive as inputs, progressPath, outputPath, context; both paths are Strings, so
     * swapping them at a call site still compiles.
     */
    MergeAudio35Task(List inputs, String progressPath, String outputPath, Context context) {
        this.inputs = inputs;
        this.progressPath = progressPath;
        this.context = context;
        this.outputPath = outputPath;
    }

    public void run() {
        // A list shorter than 35 throws IndexOutOfBoundsException here, and a non-String element
        // throws ClassCastException; both happen before ffmpeg starts, so stopMerging and
        // notifySuccessFlag are then skipped. A null element is copied into the array as is.
        String input0 = (String) this.inputs.get(0);
        String input1 = (String) this.inputs.get(1);
        String input2 = (String) this.inputs.get(2);
        String input3 = (String) this.inputs.get(3);
        String input4 = (String) this.inputs.get(4);
        String input5 = (String) this.inputs.get(5);
        String input6 = (String) this.inputs.get(6);
        String input7 = (String) this.inputs.get(7);
        String input8 = (String) this.inputs.get(8);
        String input9 = (String) this.inputs.get(9);
        String input10 = (String) this.inputs.get(10);
        String input11 = (String) this.inputs.get(11);
        String input12 = (String) this.inputs.get(12);
        String input13 = (String) this.inputs.get(13);
        String input14 = (String) this.inputs.get(14);
        String input15 = (String) this.inputs.get(15);
        String input16 = (String) this.inputs.get(16);
        String input17 = (String) this.inputs.get(17);
        String input18 = (String) this.inputs.get(18);
        String input19 = (String) this.inputs.get(19);
        String input20 = (String) this.inputs.get(20);
        String input21 = (String) this.inputs.get(21);
        String input22 = (String) this.inputs.get(22);
        String input23 = (String) this.inputs.get(23);
        String input24 = (String) this.inputs.get(24);
        String input25 = (String) this.inputs.get(25);
        String input26 = (String) this.inputs.get(26);
        String input27 = (String) this.inputs.get(27);
        String input28 = (String) this.inputs.get(28);
        String input29 = (String) this.inputs.get(29);
        String input30 = (String) this.inputs.get(30);
        String input31 = (String) this.inputs.get(31);
        String input32 = (String) this.inputs.get(32);
        String input33 = (String) this.inputs.get(33);
        String input34 = (String) this.inputs.get(34);
        Videokit videokit = Videokit.getInstance();
        // 83 = 2 for -progress and its path, plus 70 for 35 "-i"/path pairs, plus 2 for
        // -filter_complex and its graph, plus 9 trailing tokens.
        String[] args = new String[83];
        args[0] = "-progress";
        args[1] = this.progressPath;
        // Input i goes to index 2*i + 3; for example, input34 lands at 2*34 + 3 = 71. ffmpeg
        // numbers inputs in this order, which sets the order of the joined audio.
        args[2] = "-i";
        args[3] = input0;
        args[4] = "-i";
        args[5] = input1;
        args[6] = "-i";
        args[7] = input2;
        args[8] = "-i";
        args[9] = input3;
        args[10] = "-i";
        args[11] = input4;
        args[12] = "-i";
        args[13] = input5;
        args[14] = "-i";
        args[15] = input6;
        args[16] = "-i";
        args[17] = input7;
        args[18] = "-i";
        args[19] = input8;
        args[20] = "-i";
        args[21] = input9;
        args[22] = "-i";
        args[23] = input10;
        args[24] = "-i";
        args[25] = input11;
        args[26] = "-i";
        args[27] = input12;
        args[28] = "-i";
        args[29] = input13;
        args[30] = "-i";
        args[31] = input14;
        args[32] = "-i";
        args[33] = input15;
        args[34] = "-i";
        args[35] = input16;
        args[36] = "-i";
        args[37] = input17;
        args[38] = "-i";
        args[39] = input18;
        args[40] = "-i";
        args[41] = input19;
        args[42] = "-i";
        args[43] = input20;
        args[44] = "-i";
        args[45] = input21;
        args[46] = "-i";
        args[47] = input22;
        args[48] = "-i";
        args[49] = input23;
        args[50] = "-i";
        args[51] = input24;
        args[52] = "-i";
        args[53] = input25;
        args[54] = "-i";
        args[55] = input26;
        args[56] = "-i";
        args[57] = input27;
        args[58] = "-i";
        args[59] = input28;
        args[60] = "-i";
        args[61] = input29;
        args[62] = "-i";
        args[63] = input30;
        args[64] = "-i";
        args[65] = input31;
        args[66] = "-i";
        args[67] = input32;
        args[68] = "-i";
        args[69] = input33;
        args[70] = "-i";
        args[71] = input34;
        args[72] = "-filter_complex";
        // Labels temp0 to temp34 feed a concat of n=35 segments with no video (v=0) and one audio
        // stream (a=1). n must match the label count, and ffmpeg accepts the labels only if the
        // filterGraph text before them defines pads with those names.
        args[73] = (MergeAudioWithDiffrentCodec.filterGraph + "[temp0]" + "[temp1]" + "[temp2]" + "[temp3]" + "[temp4]" + "[temp5]" + "[temp6]" + "[temp7]" + "[temp8]" + "[temp9]" + "[temp10]" + "[temp11]" + "[temp12]" + "[temp13]" + "[temp14]" + "[temp15]" + "[temp16]" + "[temp17]" + "[temp18]" + "[temp19]" + "[temp20]" + "[temp21]" + "[temp22]" + "[temp23]" + "[temp24]" + "[temp25]" + "[temp26]" + "[temp27]" + "[temp28]" + "[temp29]" + "[temp30]" + "[temp31]" + "[temp32]" + "[temp33]" + "[temp34]" + "concat=n=35:v=0:a=1");
        // -vn keeps video streams out of the output, and libmp3lame encodes the concatenated audio
        // as MP3.
        args[74] = "-vn";
        args[75] = "-acodec";
        args[76] = "libmp3lame";
        args[77] = "-metadata";
        // title is read when the array is built, so a later change to it does not affect this run;
        // the album tag is fixed text.
        args[78] = ("title=" + MergeAudioWithDiffrentCodec.title);
        args[79] = "-metadata";
        args[80] = "album=AudioMerge";
        // -y lets ffmpeg overwrite an existing file at outputPath without prompting.
        args[81] = "-y";
        args[82] = this.outputPath;
        // If runFfmpeg throws, neither stopMerging nor notifySuccessFlag runs; otherwise both
        // branches stop merging before notifying.
        if (videokit.runFfmpeg(args)) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 2);
            return;
        }
        MergeAudioWithDiffrentCodec.stopMerging();
        MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 3);
    }
}

/*
 * Merges exactly 44 audio files into one MP3 by constructing an ffmpeg argument array and passing
 * it to Videokit's runFfmpeg. The constructor stores the ordered input paths, a progress file
 * path, the output path and a Context. run reads the first 44 entries, adds one -i flag per entry,
 * and appends a graph built from the shared MergeAudioWithDiffrentCodec.filterGraph prefix and a
 * 44-way concat, followed by encoder, metadata and overwrite options. Once runFfmpeg returns, both
 * outcomes call stopMerging and then notifySuccessFlag with a status flag.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

/**
 * Nothing runs at construction; run performs every step, including ffmpeg, on whichever thread
 * calls it.
 */
final class ConcatAudio44Task implements Runnable {
    /**
     * The caller's list object itself, not a copy, so list changes made before run are reflected
     * in the arguments; each entry used must be a String, or the cast throws ClassCastException.
     */
    final List inputs;
    /**
     * ffmpeg's -progress option makes ffmpeg write periodic key=value progress lines to this file.
     */
    final String progressPath;
    final String outputPath;
    /**
     * Needed only as the argument to notifySuccessFlag after ffmpeg finishes.
     */
    final Context context;

    ConcatAudio44Task(List list, String progressPath, String outputPath  , Context context) {
        this.inputs = list;
        this.progressPath = progressPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {

        // The list needs 44 or more entries: with 43, the read at index 43 throws
        // IndexOutOfBoundsException before any ffmpeg work, and entries from index 44 on are
        // dropped.
        String input0 = (String)this.inputs.get(0);
        String input1 = (String)this.inputs.get(1);
        String input2 = (String)this.inputs.get(2);
        String input3 = (String)this.inputs.get(3);
        String input4 = (String)this.inputs.get(4);
        String input5 = (String)this.inputs.get(5);
        String input6 = (String)this.inputs.get(6);
        String input7 = (String)this.inputs.get(7);
        String input8 = (String)this.inputs.get(8);
        String input9 = (String)this.inputs.get(9);
        String input10 = (String)this.inputs.get(10);
        String input11 = (String)this.inputs.get(11);
        String input12 = (String)this.inputs.get(12);
        String input13 = (String)this.inputs.get(13);
        String input14 = (String)this.inputs.get(14);
        String input15 = (String)this.inputs.get(15);
        String input16 = (String)this.inputs.get(16);
        String input17 = (String)this.inputs.get(17);
        String input18 = (String)this.inputs.get(18);
        String input19 = (String)this.inputs.get(19);
        String input20 = (String)this.inputs.get(20);
        String input21 = (String)this.inputs.get(21);
        String input22 = (String)this.inputs.get(22);
        String input23 = (String)this.inputs.get(23);
        String input24 = (String)this.inputs.get(24);
        String input25 = (String)this.inputs.get(25);
        String input26 = (String)this.inputs.get(26);
        String input27 = (String)this.inputs.get(27);
        String input28 = (String)this.inputs.get(28);
        String input29 = (String)this.inputs.get(29);
        String input30 = (String)this.inputs.get(30);
        String input31 = (String)this.inputs.get(31);
        String input32 = (String)this.inputs.get(32);
        String input33 = (String)this.inputs.get(33);
        String input34 = (String)this.inputs.get(34);
        String input35 = (String)this.inputs.get(35);
        String input36 = (String)this.inputs.get(36);
        String input37 = (String)this.inputs.get(37);
        String input38 = (String)this.inputs.get(38);
        String input39 = (String)this.inputs.get(39);
        String input40 = (String)this.inputs.get(40);
        String input41 = (String)this.inputs.get(41);
        String input42 = (String)this.inputs.get(42);
        String input43 = (String)this.inputs.get(43);

        Videokit videokit = Videokit.getInstance();
        // Slot count is 2 for -progress, 2 per input and 11 after the inputs: 2 + 2*44 + 11 = 101,
        // which puts the output path at index 100.
        String[] strArr = new String[101];
        strArr[0] = "-progress";
        strArr[1] = this.progressPath;
        // Every input is a flag slot followed by a path slot, so input k ends up at index 2k+3;
        // for example, input43 ends up at 89 and becomes ffmpeg input number 43.
        strArr[2] = "-i";
        strArr[3] = input0;
        strArr[4] = "-i";
        strArr[5] = input1;
        strArr[6] = "-i";
        strArr[7] = input2;
        strArr[8] = "-i";
        strArr[9] = input3;
        strArr[10] = "-i";
        strArr[11] = input4;
        strArr[12] = "-i";
        strArr[13] = input5;
        strArr[14] = "-i";
        strArr[15] = input6;
        strArr[16] = "-i";
        strArr[17] = input7;
        strArr[18] = "-i";
        strArr[19] = input8;
        strArr[20] = "-i";
        strArr[21] = input9;
        strArr[22] = "-i";
        strArr[23] = input10;
        strArr[24] = "-i";
        strArr[25] = input11;
        strArr[26] = "-i";
        strArr[27] = input12;
        strArr[28] = "-i";
        strArr[29] = input13;
        strArr[30] = "-i";
        strArr[31] = input14;
        strArr[32] = "-i";
        strArr[33] = input15;
        strArr[34] = "-i";
        strArr[35] = input16;
        strArr[36] = "-i";
        strArr[37] = input17;
        strArr[38] = "-i";
        strArr[39] = input18;
        strArr[40] = "-i";
        strArr[41] = input19;
        strArr[42] = "-i";
        strArr[43] = input20;
        strArr[44] = "-i";
        strArr[45] = input21;
        strArr[46] = "-i";
        strArr[47] = input22;
        strArr[48] = "-i";
        strArr[49] = input23;
        strArr[50] = "-i";
        strArr[51] = input24;
        strArr[52] = "-i";
        strArr[53] = input25;
        strArr[54] = "-i";
        strArr[55] = input26;
        strArr[56] = "-i";
        strArr[57] = input27;
        strArr[58] = "-i";
        strArr[59] = input28;
        strArr[60] = "-i";
        strArr[61] = input29;
        strArr[62] = "-i";
        strArr[63] = input30;
        strArr[64] = "-i";
        strArr[65] = input31;
        strArr[66] = "-i";
        strArr[67] = input32;
        strArr[68] = "-i";
        strArr[69] = input33;
        strArr[70] = "-i";
        strArr[71] = input34;
        strArr[72] = "-i";
        strArr[73] = input35;
        strArr[74] = "-i";
        strArr[75] = input36;
        strArr[76] = "-i";
        strArr[77] = input37;
        strArr[78] = "-i";
        strArr[79] = input38;
        strArr[80] = "-i";
        strArr[81] = input39;
        strArr[82] = "-i";
        strArr[83] = input40;
        strArr[84] = "-i";
        strArr[85] = input41;
        strArr[86] = "-i";
        strArr[87] = input42;
        strArr[88] = "-i";
        strArr[89] = input43;

        // The graph at index 91 is one string: the filterGraph prefix joined directly to labels
        // [temp0] to [temp43] and a concat filter.
        strArr[90] = "-filter_complex";
        // n=44 must equal the count of labels given, and v=0:a=1 means each segment contributes
        // one audio stream and no video. ffmpeg refuses the graph if the prefix does not produce
        // each label from temp0 to temp43.
        strArr[91] = MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11][temp12][temp13][temp14][temp15][temp16][temp17][temp18][temp19][temp20][temp21][temp22][temp23][temp24][temp25][temp26][temp27][temp28][temp29][temp30][temp31][temp32][temp33][temp34][temp35][temp36][temp37][temp38][temp39][temp40][temp41][temp42][temp43]concat=n=44:v=0:a=1";
        // -vn prevents ffmpeg from adding a video stream to the output, so the file carries only
        // the concatenated audio.
        strArr[92] = "-vn";
        // The audio is re-encoded with libmp3lame into MP3 no matter what codecs the inputs use.
        strArr[93] = "-acodec";
        strArr[94] = "libmp3lame";
        strArr[95] = "-metadata";
        // Java string concatenation turns a null MergeAudioWithDiffrentCodec.title into the tag
        // value title=null.
        strArr[96] = "title=" + MergeAudioWithDiffrentCodec.title;
        strArr[97] = "-metadata";
        strArr[98] = "album=AudioMerge";
        // -y lets ffmpeg replace an existing file at the output path rather than prompting.
        strArr[99] = "-y";
        // ffmpeg binds output options to the output file that follows them, so indices 92 to 99
        // apply here only while this path stays at the end.
        strArr[100] = this.outputPath;

        // 2 reports success, 3 reports failure
        if (videokit.runFfmpeg(strArr)) {
            // Both branches stop merging before sending the flag, so notifySuccessFlag's effects
            // follow stopMerging; only the flag passed differs between the branches.
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
        }else {
            // Taken when runFfmpeg returns false. If run throws earlier, for example on a list
            // that is too short, neither stopMerging nor notifySuccessFlag runs.
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
        }


    }
}

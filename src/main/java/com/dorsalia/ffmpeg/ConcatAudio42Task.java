/*
 * Concatenates exactly 42 audio files into one MP3 by building an ffmpeg argument array and
 * handing it to Videokit's runFfmpeg. The caller supplies the ordered input paths, a progress
 * file, the output path and a Context through the constructor. run then reads the first 42 list
 * entries and places each after its own -i flag. It appends a filter graph made of the shared
 * MergeAudioWithDiffrentCodec.filterGraph prefix and a 42-way concat, then sets encoder, metadata
 * and overwrite options. Once runFfmpeg returns, either branch calls stopMerging and then reports
 * a status flag through notifySuccessFlag.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

/**
 * As a Runnable it does nothing until a caller invokes run, and all argument building and the
 * ffmpeg call then happen on that caller's thread.
 */
final class ConcatAudio42Task implements Runnable {
    /**
     * Raw list of input paths, stored by reference and not copied, so any change made to the list
     * before run executes is what ffmpeg receives.
     */
    final List inputs;
    /**
     * Given to ffmpeg's -progress option, which makes ffmpeg write periodic key=value progress
     * reports to this path.
     */
    final String progressPath;
    final String outputPath;
    /**
     * Used only to pass to notifySuccessFlag after ffmpeg has finished.
     */
    final Context context;

    ConcatAudio42Task(List list, String progressPath, String outputPath , Context context) {
        this.inputs = list;
        this.progressPath = progressPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        // The list must hold at least 42 String entries: a list of 41 throws
        // IndexOutOfBoundsException at index 41 before ffmpeg starts, a non-String entry throws
        // ClassCastException, and entries from index 42 on are ignored.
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


        Videokit videokit = Videokit.getInstance();
        // Size is 2 progress slots, plus 2 slots per input, plus 11 trailing slots: 2 + 2*42 + 11
        // = 97, so index 96 holds the output path. A different input count changes this size and
        // every index after the inputs.
        String[] strArr = new String[97];
        strArr[0] = "-progress";
        strArr[1] = this.progressPath;
        // Each input takes a flag slot and a path slot, so input k lands at index 2k+3; for
        // example, input41 lands at 85 and becomes ffmpeg input number 41.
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

        // The graph argument at index 87 is a single string: the filterGraph prefix followed
        // directly by labels [temp0] to [temp41] and a concat filter.
        strArr[86] = "-filter_complex";
        // n=42 has to equal the number of labels listed, and v=0:a=1 makes concat take one audio
        // stream and no video per segment. ffmpeg rejects the graph unless the prefix produces
        // every label from temp0 to temp41.
        strArr[87] = MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11][temp12][temp13][temp14][temp15][temp16][temp17][temp18][temp19][temp20][temp21][temp22][temp23][temp24][temp25][temp26][temp27][temp28][temp29][temp30][temp31][temp32][temp33][temp34][temp35][temp36][temp37][temp38][temp39][temp40][temp41]concat=n=42:v=0:a=1";
        // -vn stops ffmpeg from adding any video stream to the output, so the file holds only the
        // concatenated audio.
        strArr[88] = "-vn";
        // The result is re-encoded to MP3 with libmp3lame, whatever codecs the inputs use.
        strArr[89] = "-acodec";
        strArr[90] = "libmp3lame";
        strArr[91] = "-metadata";
        // If MergeAudioWithDiffrentCodec.title is null, Java string concatenation writes the
        // literal text title=null into the tag.
        strArr[92] = "title=" + MergeAudioWithDiffrentCodec.title;
        strArr[93] = "-metadata";
        strArr[94] = "album=AudioMerge";
        // -y makes ffmpeg overwrite an existing file at the output path instead of prompting.
        strArr[95] = "-y";
        // ffmpeg applies output options to the file that follows them, so the options at indices
        // 88 to 95 cover this path only while it stays last.
        strArr[96] = this.outputPath;

        // 2 reports success, 3 reports failure
        if (videokit.runFfmpeg(strArr)) {
            // In both branches merging is stopped before the flag is sent, so anything
            // notifySuccessFlag triggers runs after stopMerging; the two branches differ only in
            // the flag value.
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
        }else {
            // Reached whenever runFfmpeg returns false. An exception thrown earlier in run, such
            // as one from a short input list, skips both stopMerging and notifySuccessFlag.
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
        }


        }


}

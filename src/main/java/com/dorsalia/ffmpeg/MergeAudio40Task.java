/*
 * Combines forty-one audio inputs into one MP3 by handing an ffmpeg-style argument list to
 * Videokit.runFfmpeg. The task holds the input list, the progress and output paths, and a Context.
 * run also depends on the shared statics MergeAudioWithDiffrentCodec.filterGraph and title, so
 * those must match this merge when run starts. Control runs straight through: read the inputs,
 * fill the array, run ffmpeg, then call stopMerging and notifySuccessFlag with 2 on success or 3
 * on failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio40Task implements Runnable {
    /**
     * The raw list is kept by reference and cast to String per element in run. A non-String
     * element fails there with ClassCastException.
     */
    final List inputs;
    final String progressPath;
    final String outputPath;
    final Context context;

    /**
     * Construction only assigns fields, so an invalid list or path is not detected until run
     * executes.
     */
    MergeAudio40Task(List inputs, String progressPath, String outputPath, Context context) {
        this.inputs = inputs;
        this.progressPath = progressPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        // Indexes 0 through 40 are all read. A list of fewer than forty-one elements throws
        // IndexOutOfBoundsException here, so no merge starts and no status is sent. Later elements
        // are ignored.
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
        String input35 = (String) this.inputs.get(35);
        String input36 = (String) this.inputs.get(36);
        String input37 = (String) this.inputs.get(37);
        String input38 = (String) this.inputs.get(38);
        String input39 = (String) this.inputs.get(39);
        String input40 = (String) this.inputs.get(40);
        Videokit instance = Videokit.getInstance();
        // The array needs 95 slots: 2 for -progress plus its path, 82 for forty-one -i pairs, and
        // 11 after them. Input k goes to args[2k+3], so the last input, input40, is args[83] and
        // -filter_complex sits at args[84].
        String[] args = new String[95];
        // -progress makes ffmpeg write key=value progress records to progressPath as it works.
        args[0] = "-progress";
        args[1] = this.progressPath;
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
        args[72] = "-i";
        args[73] = input35;
        args[74] = "-i";
        args[75] = input36;
        args[76] = "-i";
        args[77] = input37;
        args[78] = "-i";
        args[79] = input38;
        args[80] = "-i";
        args[81] = input39;
        args[82] = "-i";
        args[83] = input40;
        args[84] = "-filter_complex";
        // The graph string is used whole from the static field, with nothing added here. It
        // therefore has to account for all forty-one inputs itself.
        args[85] = MergeAudioWithDiffrentCodec.filterGraph;
        // -vn discards video, and -acodec libmp3lame forces MP3 encoding of the merged audio.
        args[86] = "-vn";
        args[87] = "-acodec";
        args[88] = "libmp3lame";
        args[89] = "-metadata";
        // When title is null, the appended text is "null", giving title=null.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("title=");
        stringBuilder.append(MergeAudioWithDiffrentCodec.title);
        args[90] = stringBuilder.toString();
        args[91] = "-metadata";
        args[92] = "album=AudioMerge";
        // -y makes ffmpeg replace an existing file at outputPath without asking.
        args[93] = "-y";
        args[94] = this.outputPath;
        // runFfmpeg returning true leads to stopMerging, status 2 and an early return, so the
        // status-3 lines are skipped.
        if (instance.runFfmpeg(args)) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 2);
            return;
        }
        // Only a false result reaches this point, where stopMerging precedes the status 3
        // notification.
        MergeAudioWithDiffrentCodec.stopMerging();
        MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 3);
    }
}

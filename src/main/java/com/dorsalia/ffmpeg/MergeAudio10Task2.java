/*
 * Merges ten audio inputs into one file by building an ffmpeg-style argument vector and passing it
 * to the Videokit singleton when this Runnable runs. Besides its own fields, run reads the static
 * filterGraph and title on MergeAudioWithDiffrentCodec, so those must be set before the task runs.
 * After runFfmpeg returns, run calls stopMerging and then notifySuccessFlag with a status code.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio10Task2 implements Runnable {
    final List inputs;
    final String progressPath;
    final String outputPath;
    final Context context;

    MergeAudio10Task2(List inputs, String progressPath, String outputPath, Context context) {
        this.inputs = inputs;
        this.progressPath = progressPath;
        this.outputPath = outputPath;
        this.context = context;
    }

    @Override
    public void run() {
        // The list needs String elements at indexes 0 to 9. A shorter list throws here, before
        // ffmpeg starts and before any stopMerging or notification, and elements past index 9 are
        // ignored.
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
        Videokit instance = Videokit.getInstance();
        // The array holds 33 slots: 2 for -progress and its path, 20 for ten -i pairs, and 11 for
        // the rest. Input k sits at args[2k+3], so input9 is args[21].
        String[] args = new String[33];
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
        args[22] = "-filter_complex";
        StringBuilder stringBuilder = new StringBuilder();
        // Nothing is inserted between the shared prefix and the concat stage. concat=n=10:v=0:a=1
        // joins [temp0] to [temp9] into one audio-only stream.
        stringBuilder.append(MergeAudioWithDiffrentCodec.filterGraph);
        stringBuilder.append("[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9]concat=n=10:v=0:a=1");
        args[23] = stringBuilder.toString();
        args[24] = "-vn";
        args[25] = "-acodec";
        args[26] = "libmp3lame";
        args[27] = "-metadata";
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("title=");
        stringBuilder2.append(MergeAudioWithDiffrentCodec.title);
        args[28] = stringBuilder2.toString();
        args[29] = "-metadata";
        args[30] = "album=AudioMerge";
        args[31] = "-y";
        args[32] = this.outputPath;
        // A true result reports status 2 and returns early, so the failure lines below are
        // skipped.
        if (instance.runFfmpeg(args)) {
            MergeAudioWithDiffrentCodec.stopMerging();
            MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 2);
            return;
        }
        // A false result reaches here and reports status 3.
        MergeAudioWithDiffrentCodec.stopMerging();
        MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 3);
    }
}

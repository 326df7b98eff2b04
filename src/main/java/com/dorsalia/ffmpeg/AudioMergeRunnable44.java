/*
 * Runs one ffmpeg merge of exactly 44 audio inputs into a single MP3 file. The constructor only
 * records the list, progress path, output path and Context. run() reads the first 44 paths and
 * lays them out as -i pairs. It adds the shared filter graph and title from
 * MergeAudioWithDiffrentCodec and gives the array to the Videokit singleton. Every completed call
 * ends with stopMerging() and then notifySuccessFlag() with 2 for success or 3 for failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class AudioMergeRunnable44 implements Runnable {

   /**
    * Stored by reference and not copied, so whatever the list holds when run() executes is used;
    * its first 44 elements must be String paths.
    */
   final List inputs;
   /**
    * Passed to ffmpeg's -progress option, which writes key=value progress reports to this path
    * while encoding.
    */
   final String progressPath;
   final String outputPath;
   final Context context;

   AudioMergeRunnable44(List inputs, String progressPath, String outputPath, Context context) {
      this.inputs = inputs;
      this.progressPath = progressPath;
      this.outputPath = outputPath;
      this.context = context;
   }

   @Override
   public void run() {
      // All 44 paths, indices 0 to 43, are fetched first. A shorter list throws
      // IndexOutOfBoundsException here, before ffmpeg runs and before stopMerging() or any
      // notification. A non-String element throws ClassCastException, and extra elements past
      // index 43 are never read.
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
      // 101 slots: 2 for -progress, 44 × 2 = 88 for inputs, 2 for -filter_complex, 1 for -vn, 2
      // for -acodec, 4 for the metadata pairs, 1 for -y and 1 for the output path. Any added
      // option needs a larger array and shifted indices.
      String[] args = new String[101];
      args[0] = "-progress";
      args[1] = this.progressPath;
      // ffmpeg assigns input numbers in -i order, so list index k is input k, and the filter
      // graph's references must use the same order.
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
      args[84] = "-i";
      args[85] = input41;
      args[86] = "-i";
      args[87] = input42;
      args[88] = "-i";
      args[89] = input43;
      // The graph comes from a static field shared with the caller, so it must describe 44 inputs
      // before run() reaches this point.
      args[90] = "-filter_complex";
      args[91] = MergeAudioWithDiffrentCodec.filterGraph;
      // -vn excludes video from the output, and libmp3lame encodes the result as MP3.
      args[92] = "-vn";
      args[93] = "-acodec";
      args[94] = "libmp3lame";
      args[95] = "-metadata";
      // For a title "Mix" the argument is "title=Mix"; if the static title is null, StringBuilder
      // appends "null", giving "title=null".
      StringBuilder title = new StringBuilder();
      title.append("title=");
      title.append(MergeAudioWithDiffrentCodec.title);
      args[96] = title.toString();
      args[97] = "-metadata";
      args[98] = "album=AudioMerge";
      // -y lets ffmpeg replace an existing output file without prompting.
      args[99] = "-y";
      args[100] = this.outputPath;
      boolean success = videokit.runFfmpeg(args);
      // stopMerging() comes first in both branches, so the merge is marked stopped before the
      // Context is notified, and only the flag differs.
      if (success) {
         MergeAudioWithDiffrentCodec.stopMerging();
         MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 2);
      } else {
         MergeAudioWithDiffrentCodec.stopMerging();
         MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, 3);
      }

   }
}

/*
 * Concatenates forty-nine audio files into a single MP3 with ffmpeg. Forty-nine paths are read
 * from the list and passed as separate inputs, then joined by a concat filter appended to the
 * shared filterGraph prefix from MergeAudioWithDiffrentCodec. After runFfmpeg returns, stopMerging
 * is called and a flag goes to the context: 2 when the call returned true, 3 otherwise.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio49Task implements Runnable {

  /**
   * Raw list whose first 49 elements must be Strings holding input paths; each is cast when read,
   * so any other element type throws ClassCastException.
   */
  final List inputs;
  /**
   * Handed to ffmpeg's -progress option, which writes key=value progress lines to this target
   * while encoding runs.
   */
  final String progressPath;
  final String outputPath;
  final Context context;

  MergeAudio49Task(List inputs, String progressPath, String outputPath,
      Context context) {
    this.inputs = inputs;
    this.progressPath = progressPath;
    this.outputPath = outputPath;
    this.context = context;
  }

  @Override public void run() {
    // Indices 0 through 48 are read in order; a list shorter than 49 throws
    // IndexOutOfBoundsException here, before ffmpeg runs, and entries past index 48 are dropped.
    String input1 = (String) inputs.get(0);
    String input2 = (String) inputs.get(1);
    String input3 = (String) inputs.get(2);
    String input4 = (String) inputs.get(3);
    String input5 = (String) inputs.get(4);
    String input6 = (String) inputs.get(5);
    String input7 = (String) inputs.get(6);
    String input8 = (String) inputs.get(7);
    String input9 = (String) inputs.get(8);
    String input10 = (String) inputs.get(9);
    String input11 = (String) inputs.get(10);
    String input12 = (String) inputs.get(11);
    String input13 = (String) inputs.get(12);
    String input14 = (String) inputs.get(13);
    String input15 = (String) inputs.get(14);
    String input16 = (String) inputs.get(15);
    String input17 = (String) inputs.get(16);
    String input18 = (String) inputs.get(17);
    String input19 = (String) inputs.get(18);
    String input20 = (String) inputs.get(19);
    String input21 = (String) inputs.get(20);
    String input22 = (String) inputs.get(21);
    String input23 = (String) inputs.get(22);
    String input24 = (String) inputs.get(23);
    String input25 = (String) inputs.get(24);
    String input26 = (String) inputs.get(25);
    String input27 = (String) inputs.get(26);
    String input28 = (String) inputs.get(27);
    String input29 = (String) inputs.get(28);
    String input30 = (String) inputs.get(29);
    String input31 = (String) inputs.get(30);
    String input32 = (String) inputs.get(31);
    String input33 = (String) inputs.get(32);
    String input34 = (String) inputs.get(33);
    String input35 = (String) inputs.get(34);
    String input36 = (String) inputs.get(35);
    String input37 = (String) inputs.get(36);
    String input38 = (String) inputs.get(37);
    String input39 = (String) inputs.get(38);
    String input40 = (String) inputs.get(39);
    String input41 = (String) inputs.get(40);
    String input42 = (String) inputs.get(41);
    String input43 = (String) inputs.get(42);
    String input44 = (String) inputs.get(43);
    String input45 = (String) inputs.get(44);
    String input46 = (String) inputs.get(45);
    String input47 = (String) inputs.get(46);
    String input48 = (String) inputs.get(47);
    String input49 = (String) inputs.get(48);

    Videokit videokit = Videokit.getInstance();
    // Each path follows its own -i, so ffmpeg numbers them 0 to 48 in list order. The appended
    // chain feeds labels [temp0] to [temp48] into concat=n=49:v=0:a=1, meaning one audio stream
    // per segment and no video, so filterGraph must produce those 49 labelled outputs and n must
    // match the label count; a 50th input would need [temp49] and n=50. -vn drops video,
    // libmp3lame encodes MP3, and -y overwrites outputPath.
    if (videokit.runFfmpeg(new String[] {
        "-progress", progressPath, "-i", input1, "-i", input2, "-i", input3, "-i", input4, "-i", input5, "-i",
        input6, "-i", input7, "-i", input8, "-i", input9, "-i",
        input10, "-i", input11, "-i", input12, "-i", input13,
        "-i", input14, "-i", input15, "-i", input16, "-i", input17, "-i", input18, "-i", input19, "-i", input20, "-i",
        input21, "-i", input22, "-i", input23, "-i", input24, "-i", input25, "-i", input26, "-i", input27, "-i",
            input28, "-i", input29, "-i", input30, "-i", input31, "-i", input32, "-i", input33, "-i", input34, "-i",
            input35, "-i", input36, "-i", input37, "-i", input38, "-i", input39, "-i", input40, "-i", input41, "-i",
            input42, "-i", input43, "-i", input44, "-i", input45, "-i", input46, "-i", input47, "-i", input48, "-i",
        input49,
        "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph
        + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11][temp12][temp13][temp14][temp15][temp16][temp17][temp18][temp19][temp20][temp21][temp22][temp23][temp24][temp25][temp26][temp27][temp28][temp29][temp30][temp31][temp32][temp33][temp34][temp35][temp36][temp37][temp38][temp39][temp40][temp41][temp42][temp43][temp44][temp45][temp46][temp47][temp48]concat=n=49:v=0:a=1",
        "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata",
        "album=AudioMerge", "-y", outputPath
    })) {
      // Both branches call stopMerging before notifySuccessFlag; only the flag differs, 2 for a
      // true result here.
      MergeAudioWithDiffrentCodec.stopMerging();
      MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
    } else {
      MergeAudioWithDiffrentCodec.stopMerging();
      MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
    }


  }
}

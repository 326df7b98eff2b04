/*
 * Runs ffmpeg over three audio inputs to produce one MP3, reading the filter graph and title from
 * MergeAudioWithDiffrentCodec when run executes, and reports the result through that class after
 * the call returns.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio3Task implements Runnable {

  final List inputs;
  final String progressPath;
  final String outputPath;
  final Context context;

  MergeAudio3Task(List inputs, String progressPath, String outputPath,
      Context context) {
    this.inputs = inputs;
    this.progressPath = progressPath;
    this.outputPath = outputPath;
    this.context = context;
  }

  @Override public void run() {
    String input1 = (String) inputs.get(0);
    String input2 = (String) inputs.get(1);
    String input3 = (String) inputs.get(2);

    Videokit videokit = Videokit.getInstance();
    // The filter graph is passed unchanged, so it must refer to exactly the three inputs added
    // here, which ffmpeg numbers 0 to 2 in list order.
    if (videokit.runFfmpeg(new String[] {
        "-progress", progressPath, "-i", input1, "-i", input2, "-i", input3, "-filter_complex",
        MergeAudioWithDiffrentCodec.filterGraph, "-vn", "-acodec", "libmp3lame", "-metadata", "title="+ MergeAudioWithDiffrentCodec.title, "-metadata",
        "album=AudioMerge", "-y", outputPath
    })) {
      MergeAudioWithDiffrentCodec.stopMerging();
      MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
    } else {
      MergeAudioWithDiffrentCodec.stopMerging();
      MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
    }
  }
}

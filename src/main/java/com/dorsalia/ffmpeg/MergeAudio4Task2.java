/*
 * Joins four audio inputs into one MP3 through Videokit's ffmpeg runner, using the shared filter
 * graph and title from MergeAudioWithDiffrentCodec, then calls stopMerging and posts flag 2 on a
 * true result or 3 otherwise.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio4Task2 implements Runnable {

  final List inputs;
  final String progressPath;
  final String outputPath;
  final Context context;

  MergeAudio4Task2(List inputs, String progressPath, String outputPath,
      Context context) {
    this.inputs = inputs;
    this.progressPath = progressPath;
    this.outputPath = outputPath;
    this.context = context;
  }

  @Override public void run() {
    // Four paths come from indices 0 to 3; a shorter list throws here, and the filter graph must
    // refer to exactly these four ffmpeg inputs.
    String input1 = (String) inputs.get(0);
    String input2 = (String) inputs.get(1);
    String input3 = (String) inputs.get(2);
    String input4 = (String) inputs.get(3);

    Videokit videokit = Videokit.getInstance();
    if (videokit.runFfmpeg(new String[] {
        "-progress", progressPath, "-i", input1, "-i", input2, "-i", input3, "-i", input4, "-filter_complex",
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

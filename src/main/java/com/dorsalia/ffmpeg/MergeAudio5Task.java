/*
 * Merges five audio files into one MP3 by handing them to Videokit's ffmpeg runner with the filter
 * graph and title stored in MergeAudioWithDiffrentCodec, then calls stopMerging and notifies the
 * context with 2 on a true result or 3 otherwise.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio5Task implements Runnable {

  final List inputs;
  final String progressPath;
  final String outputPath;
  final Context context;

  MergeAudio5Task(List inputs, String progressPath, String outputPath,
      Context context) {
    this.inputs = inputs;
    this.progressPath = progressPath;
    this.outputPath = outputPath;
    this.context = context;
  }

  @Override public void run() {
    // Five paths come from indices 0 to 4; a list with fewer entries throws here before ffmpeg is
    // called.
    String input1 = (String) inputs.get(0);
    String input2 = (String) inputs.get(1);
    String input3 = (String) inputs.get(2);
    String input4 = (String) inputs.get(3);
    String input5 = (String) inputs.get(4);

    Videokit videokit = Videokit.getInstance();
    // filterGraph is used as given, so it must cover all five inputs, numbered 0 to 4; -vn drops
    // video, libmp3lame encodes MP3 and -y replaces an existing output file.
    if (videokit.runFfmpeg(
        new String[] {
            "-progress", progressPath, "-i", input1, "-i", input2, "-i", input3, "-i", input4, "-i", input5,
            "-filter_complex",
            MergeAudioWithDiffrentCodec.filterGraph,
            "-vn", "-acodec", "libmp3lame", "-metadata", "title="+ MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge",
            "-y",
            outputPath
        })) {
      MergeAudioWithDiffrentCodec.stopMerging();
      MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
    } else {
      MergeAudioWithDiffrentCodec.stopMerging();
      MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
    }
  }
}

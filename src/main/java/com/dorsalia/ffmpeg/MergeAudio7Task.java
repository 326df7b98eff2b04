/*
 * Merges seven audio files into one MP3 by passing them to Videokit's ffmpeg runner together with
 * the filter graph and title held in MergeAudioWithDiffrentCodec. Once runFfmpeg returns,
 * stopMerging is called and the context is notified with 2 for a true result or 3 otherwise.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio7Task implements Runnable {

  final List inputs;
  final String progressPath;
  final String outputPath;
  final Context context;

  MergeAudio7Task(List inputs, String progressPath, String outputPath,
      Context context) {
    this.inputs = inputs;
    this.progressPath = progressPath;
    this.outputPath = outputPath;
    this.context = context;
  }

  @Override public void run() {
    // Indices 0 to 6 are read in order; a shorter list throws IndexOutOfBoundsException, and a
    // non-String element throws ClassCastException.
    String input1 = (String) inputs.get(0);
    String input2 = (String) inputs.get(1);
    String input3 = (String) inputs.get(2);
    String input4 = (String) inputs.get(3);
    String input5 = (String) inputs.get(4);
    String input6 = (String) inputs.get(5);
    String input7 = (String) inputs.get(6);

    Videokit videokit = Videokit.getInstance();
    // filterGraph is passed without additions, so it must refer to all seven inputs, which ffmpeg
    // numbers 0 to 6 in the order of the -i options.
    if (videokit.runFfmpeg(
        new String[] {
            "-progress", progressPath, "-i", input1, "-i", input2, "-i", input3, "-i", input4, "-i", input5, "-i",
            input6, "-i", input7,
            "-filter_complex",
            MergeAudioWithDiffrentCodec.filterGraph,
            "-vn", "-acodec", "libmp3lame", "-metadata", "title="+ MergeAudioWithDiffrentCodec.title, "-metadata",
            "album=AudioMerge",
            "-y",
            outputPath
        })) {
      // stopMerging comes before the notification in both branches; only the flag value changes.
      MergeAudioWithDiffrentCodec.stopMerging();
      MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
    } else {
      MergeAudioWithDiffrentCodec.stopMerging();
      MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
    }
  }
}

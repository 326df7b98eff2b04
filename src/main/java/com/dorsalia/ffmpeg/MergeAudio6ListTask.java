/*
 * Merges six audio inputs into one MP3 with ffmpeg, relying on MergeAudioWithDiffrentCodec's
 * filterGraph to describe the whole merge and its title field for the metadata, then calls
 * stopMerging and sends flag 2 if runFfmpeg returned true or 3 if not.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio6ListTask implements Runnable {

  final List inputs;
  final String progressPath;
  final String outputPath;
  final Context context;

  MergeAudio6ListTask(List inputs, String progressPath, String outputPath,
      Context context) {
    this.inputs = inputs;
    this.progressPath = progressPath;
    this.outputPath = outputPath;
    this.context = context;
  }

  @Override public void run() {
    // Indices 0 to 5 are read; a list of fewer than six entries throws IndexOutOfBoundsException,
    // and elements must be Strings.
    String input1 = (String) inputs.get(0);
    String input2 = (String) inputs.get(1);
    String input3 = (String) inputs.get(2);
    String input4 = (String) inputs.get(3);
    String input5 = (String) inputs.get(4);
    String input6 = (String) inputs.get(5);

    Videokit videokit = Videokit.getInstance();
    // Unlike MergeAudio6Task, nothing is appended to filterGraph, so it must itself join all six
    // inputs, numbered 0 to 5, into the output audio stream.
    if (videokit.runFfmpeg(
        new String[] {
            "-progress", progressPath, "-i", input1, "-i", input2, "-i", input3, "-i", input4, "-i", input5, "-i",
            input6,
            "-filter_complex",
            MergeAudioWithDiffrentCodec.filterGraph, "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata",
            "album=AudioMerge",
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

/*
 * Merges two audio files into one MP3 by passing them to Videokit's ffmpeg runner with the filter
 * graph and title held in MergeAudioWithDiffrentCodec's static fields, then reports the outcome
 * back through that class.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio2Task implements Runnable {

  final List inputs;
  final String progressPath;
  final String outputPath;
  final Context context;

  MergeAudio2Task(List inputs, String progressPath, String outputPath,
      Context context) {
    this.inputs = inputs;
    this.progressPath = progressPath;
    this.outputPath = outputPath;
    this.context = context;
  }

  @Override public void run() {
    // Only indices 0 and 1 are read; a list with fewer than two entries throws before ffmpeg
    // starts, and any extra entries are ignored.
    String input1 = (String) inputs.get(0);
    String input2 = (String) inputs.get(1);

    Videokit videokit = Videokit.getInstance();
    if (videokit.runFfmpeg(
        new String[] {
            "-progress", progressPath, "-i", input1, "-i", input2, "-filter_complex", MergeAudioWithDiffrentCodec
            .filterGraph, "-vn", "-acodec", "libmp3lame", "-metadata", "title="+ MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge",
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

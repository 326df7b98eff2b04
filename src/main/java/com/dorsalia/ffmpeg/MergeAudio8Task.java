/*
 * Merges eight audio inputs into a single MP3 through Videokit's ffmpeg runner, using
 * MergeAudioWithDiffrentCodec's filterGraph and title as they stand when run executes. The boolean
 * returned by runFfmpeg selects the flag sent after stopMerging: 2 for true, 3 for false.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio8Task implements Runnable {

  final List inputs;
  final String progressPath;
  final String outputPath;
  final Context context;

  MergeAudio8Task(List inputs, String progressPath, String outputPath,
      Context context) {
    this.inputs = inputs;
    this.progressPath = progressPath;
    this.outputPath = outputPath;
    this.context = context;
  }

  @Override public void run() {
    // Eight paths come from indices 0 to 7; a list with fewer entries throws before ffmpeg is
    // started, and later entries are ignored.
    String input1 = (String) inputs.get(0);
    String input2 = (String) inputs.get(1);
    String input3 = (String) inputs.get(2);
    String input4 = (String) inputs.get(3);
    String input5 = (String) inputs.get(4);
    String input6 = (String) inputs.get(5);
    String input7 = (String) inputs.get(6);
    String input8 = (String) inputs.get(7);

    Videokit videokit = Videokit.getInstance();
    // ffmpeg numbers the inputs 0 to 7 in list order, and filterGraph must cover all eight; -vn
    // drops video, libmp3lame encodes MP3, and -y overwrites an existing outputPath.
    if (videokit.runFfmpeg(
        new String[] {
            "-progress", progressPath, "-i", input1, "-i", input2, "-i", input3, "-i", input4, "-i", input5, "-i",
            input6, "-i", input7, "-i",
            input8, "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph, "-vn", "-acodec", "libmp3lame", "-metadata", "title="+ MergeAudioWithDiffrentCodec.title, "-metadata",
            "album=AudioMerge", "-y",
            outputPath
        })) {
      MergeAudioWithDiffrentCodec.stopMerging();
      MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
    } else {
      // Reached when runFfmpeg returns false; merging is stopped first, then flag 3 is posted.
      MergeAudioWithDiffrentCodec.stopMerging();
      MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
    }
  }
}

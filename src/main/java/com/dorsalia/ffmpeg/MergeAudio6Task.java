/*
 * Concatenates six audio files into one MP3. The six paths become ffmpeg inputs, the shared
 * filterGraph prefix from MergeAudioWithDiffrentCodec is completed with a six-way concat, and
 * after runFfmpeg returns, stopMerging is called and flag 2 or 3 is posted for a true or false
 * result.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio6Task implements Runnable {

  final List inputs;
  final String progressPath;
  final String outputPath;
  final Context context;

  MergeAudio6Task(List inputs, String progressPath, String outputPath,
      Context context) {
    this.inputs = inputs;
    this.progressPath = progressPath;
    this.outputPath = outputPath;
    this.context = context;
  }

  @Override public void run() {
    // Reads indices 0 to 5; fewer than six entries throws before ffmpeg runs.
    String input1 = (String) inputs.get(0);
    String input2 = (String) inputs.get(1);
    String input3 = (String) inputs.get(2);
    String input4 = (String) inputs.get(3);
    String input5 = (String) inputs.get(4);
    String input6 = (String) inputs.get(5);

    Videokit videokit = Videokit.getInstance();
    // The suffix feeds [temp0] to [temp5], six labels, into concat=n=6:v=0:a=1, giving one audio
    // stream and no video; filterGraph must define all six labels, and n must equal the label
    // count.
    if (videokit.runFfmpeg(new String[] {
        "-progress", progressPath, "-i", input1, "-i", input2, "-i", input3, "-i", input4, "-i", input5, "-i", input6,
        "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph
        + "[temp0][temp1][temp2][temp3][temp4][temp5]concat=n=6:v=0:a=1",
        "-vn", "-acodec", "libmp3lame", "-metadata", "title="+ MergeAudioWithDiffrentCodec.title, "-metadata",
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

/*
 * Produces one MP3 from 26 audio inputs by building an ffmpeg command and passing it to
 * Videokit.runFfmpeg. The constructor keeps the list, progress path, output path and Context.
 * run() turns the first 26 list entries into -i arguments and closes the shared filter graph with
 * a 26-input concat. Success or failure is then reported by calling stopMerging and
 * notifySuccessFlag in that order.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio26Task implements Runnable {
	/**
	 * Entries 0 to 25 are read as Strings; anything beyond index 25 is ignored.
	 */
	final List inputPaths;
	/**
	 * Value for ffmpeg's -progress option.
	 */
	final String progressPath;

	/**
	 * Overwritten without prompting because of -y.
	 */
	final String outputPath;
	final Context context;

	/**
	 * No checks here; a bad list only shows up when run() reads it.
	 */
	MergeAudio26Task(List inputPaths, String progressPath, String outputPath,
			Context context) {

		this.inputPaths = inputPaths;
		this.progressPath = progressPath;
		this.outputPath = outputPath;
		this.context = context;
	}

	@Override
	public void run() {
		// IndexOutOfBoundsException if fewer than 26 entries exist, ClassCastException for a
		// non-String entry; both occur before ffmpeg is called.
		String inputPath1 = (String) inputPaths.get(0);
		String inputPath2 = (String) inputPaths.get(1);
		String inputPath3 = (String) inputPaths.get(2);
		String inputPath4 = (String) inputPaths.get(3);
		String inputPath5 = (String) inputPaths.get(4);
		String inputPath6 = (String) inputPaths.get(5);
		String inputPath7 = (String) inputPaths.get(6);
		String inputPath8 = (String) inputPaths.get(7);
		String inputPath9 = (String) inputPaths.get(8);
		String inputPath10 = (String) inputPaths.get(9);
		String inputPath11 = (String) inputPaths.get(10);
		String inputPath12 = (String) inputPaths.get(11);
		String inputPath13 = (String) inputPaths.get(12);
		String inputPath14 = (String) inputPaths.get(13);
		String inputPath15 = (String) inputPaths.get(14);
		String inputPath16 = (String) inputPaths.get(15);
		String inputPath17 = (String) inputPaths.get(16);
		String inputPath18 = (String) inputPaths.get(17);
		String inputPath19 = (String) inputPaths.get(18);
		String inputPath20 = (String) inputPaths.get(19);
		String inputPath21 = (String) inputPaths.get(20);
		String inputPath22 = (String) inputPaths.get(21);
		String inputPath23 = (String) inputPaths.get(22);
		String inputPath24 = (String) inputPaths.get(23);
		String inputPath25 = (String) inputPaths.get(24);
		String inputPath26 = (String) inputPaths.get(25);

		Videokit ffmpeg = Videokit.getInstance();
		// 2×26+13 = 65 arguments. filterGraph must produce [temp0] to [temp25], and
		// concat=n=26:v=0:a=1 joins them in label order with zero video and one audio output.
		// Encoding is libmp3lame, and album is always "AudioMerge".
		String cmd[] = new String[] { "-progress", progressPath, "-i",
				inputPath1, "-i", inputPath2, "-i", inputPath3, "-i",
				inputPath4, "-i", inputPath5, "-i", inputPath6, "-i",
				inputPath7, "-i", inputPath8, "-i", inputPath9, "-i",
				inputPath10, "-i", inputPath11, "-i", inputPath12, "-i",
				inputPath13, "-i", inputPath14, "-i", inputPath15, "-i",
				inputPath16, "-i", inputPath17, "-i", inputPath18, "-i",
				inputPath19, "-i", inputPath20, "-i", inputPath21, "-i",
				inputPath22, "-i", inputPath23, "-i", inputPath24, "-i",
				inputPath25, "-i", inputPath26,
				"-filter_complex",
				MergeAudioWithDiffrentCodec.filterGraph
						+ "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11][temp12][temp13][temp14][temp15][temp16][temp17][temp18][temp19][temp20][temp21][temp22][temp23][temp24][temp25]concat=n=26:v=0:a=1",
				"-vn", "-acodec", "libmp3lame", "-metadata", "title="
						+ MergeAudioWithDiffrentCodec.title, "-metadata",
				"album=AudioMerge", "-y", outputPath };
		// status 2 after a successful run, 3 after a failed one
		if (ffmpeg.runFfmpeg(cmd)) {
			// stopMerging precedes the status flag whichever way the run went.
			MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
		} else {
			MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
		}
	}
}

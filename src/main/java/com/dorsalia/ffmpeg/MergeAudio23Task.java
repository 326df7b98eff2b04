/*
 * Joins 23 audio inputs end to end into one MP3 by handing an ffmpeg-style argument array to
 * Videokit. run() takes the first 23 paths and appends a 23-way concat stage to the shared filter
 * graph in MergeAudioWithDiffrentCodec. It then runs the command and, in either outcome, calls
 * stopMerging followed by notifySuccessFlag with the stored Context.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio23Task implements Runnable {
	/**
	 * Needs at least 23 String entries; entries after index 22 are ignored.
	 */
	final List inputPaths;
	/**
	 * Passed as the -progress target, where ffmpeg writes its progress reports.
	 */
	final String progressPath;

	final String outputPath;
	final Context context;

	MergeAudio23Task(List inputPaths, String progressPath, String outputPath,
			Context context) {

		this.inputPaths = inputPaths;
		this.progressPath = progressPath;
		this.outputPath = outputPath;
		this.context = context;
	}

	@Override
	public void run() {
		// A list shorter than 23 throws IndexOutOfBoundsException here, and a non-String entry
		// throws ClassCastException, before ffmpeg starts.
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

		Videokit ffmpeg = Videokit.getInstance();
		// Holds 2×23+13 = 59 arguments. filterGraph must define [temp0] to [temp22], which
		// concat=n=23:v=0:a=1 joins in label order as audio only. A null title becomes
		// "title=null", and -y overwrites any file at outputPath.
		String cmd[] = new String[] { "-progress", progressPath, "-i",
				inputPath1, "-i", inputPath2, "-i", inputPath3, "-i",
				inputPath4, "-i", inputPath5, "-i", inputPath6, "-i",
				inputPath7, "-i", inputPath8, "-i", inputPath9, "-i",
				inputPath10, "-i", inputPath11, "-i", inputPath12, "-i",
				inputPath13, "-i", inputPath14, "-i", inputPath15, "-i",
				inputPath16, "-i", inputPath17, "-i", inputPath18, "-i",
				inputPath19, "-i", inputPath20, "-i", inputPath21, "-i",
				inputPath22, "-i", inputPath23,
				"-filter_complex",
				MergeAudioWithDiffrentCodec.filterGraph
						+ "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11][temp12][temp13][temp14][temp15][temp16][temp17][temp18][temp19][temp20][temp21][temp22]concat=n=23:v=0:a=1",
				"-vn", "-acodec", "libmp3lame", "-metadata", "title="
						+ MergeAudioWithDiffrentCodec.title, "-metadata",
				"album=AudioMerge", "-y", outputPath };
		// status 2 after a successful run, 3 after a failed one
		if (ffmpeg.runFfmpeg(cmd)) {
			// stopMerging runs before the flag is sent on both paths.
			MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
		} else {
			MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
		}
	}
}

/*
 * Concatenates the audio of four inputs into one MP3 by running an ffmpeg command through the
 * Videokit singleton, then stops merging and reports flag 2 or 3.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class Merge4FilesTask implements Runnable {
	/**
	 * Needs at least four String entries; fewer throws IndexOutOfBoundsException.
	 */
	final List paths;
	final String progressPath;
	final String outputPath;
	final Context context;

	Merge4FilesTask(List paths, String progressPath, String outputPath, Context context) {
		this.paths = paths;
		this.progressPath = progressPath;
		this.outputPath = outputPath;
		this.context = context;
	}

	@Override
	public void run() {
		Videokit fm = Videokit.getInstance();
		int flag;
		// The array holds 2*4+13 = 21 strings; filterGraph must define [temp0] to [temp3] for
		// concat.
		if (fm.runFfmpeg(new String[]{"-progress", this.progressPath, "-i", (String) this.paths.get(0), "-i", (String) this.paths.get(1), "-i", (String) this.paths.get(2), "-i", (String) this.paths.get(3), "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3]concat=n=4:v=0:a=1", "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=" + "AudioMerge", "-y", this.outputPath})) {
			MergeAudioWithDiffrentCodec.stopMerging();
			flag = 2;
		} else {
			MergeAudioWithDiffrentCodec.stopMerging();
			flag = 3;
		}
		MergeAudioWithDiffrentCodec.notifySuccessFlag(this.context, flag);
	}
}

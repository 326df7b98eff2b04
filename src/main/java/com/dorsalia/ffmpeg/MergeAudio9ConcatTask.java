/*
 * Runs one ffmpeg job that joins nine audio files from items end to end into one MP3. It does this
 * by appending a concat filter to the shared filter graph from MergeAudioWithDiffrentCodec. After
 * Videokit returns, stopMerging runs and notifySuccessFlag gets 2 on success or 3 on failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio9ConcatTask implements Runnable {
	/**
	 * Only indexes 0 to 8 are read, and fewer than nine entries throws IndexOutOfBoundsException.
	 */
	final List items;
	final String progressPath;
	final String outputPath;
	final Context context;

	MergeAudio9ConcatTask(List items, String progressPath, String outputPath, Context context) {
		this.items = items;
		this.progressPath = progressPath;
		this.outputPath = outputPath;
		this.context = context;
	}

	@Override
	public void run() {
		String I0 = (String) items.get(0);
		String I1 = (String) items.get(1);
		String I2 = (String) items.get(2);
		String I3 = (String) items.get(3);
		String I4 = (String) items.get(4);
		String I5 = (String) items.get(5);
		String I6 = (String) items.get(6);
		String I7 = (String) items.get(7);
		String I8 = (String) items.get(8);
		// The appended concat reads streams labelled temp0 to temp8 and outputs zero video and one
		// audio stream, so filterGraph must define those nine labels and end where another filter
		// chain can begin.
		boolean process = Videokit.getInstance().runFfmpeg(new String[] { "-progress", progressPath, "-i", I0, "-i", I1, "-i", I2, "-i", I3, "-i", I4, "-i", I5, "-i", I6, "-i", I7, "-i", I8, "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8]concat=n=9:v=0:a=1", "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", outputPath });
		if (process) {
			MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
		} else {
			MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
		}
	}
}

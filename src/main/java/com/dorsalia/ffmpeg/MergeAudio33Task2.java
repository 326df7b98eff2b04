/*
 * Runs one ffmpeg job that merges exactly 33 audio files from items into a single MP3 at
 * outputPath, using the filter graph and title held statically in MergeAudioWithDiffrentCodec. The
 * constructor only stores the list, the progress path, the output path and the Context. run reads
 * the paths, builds the argument array, calls Videokit, and then always calls stopMerging before
 * sending notifySuccessFlag with 2 for success or 3 for failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio33Task2 implements Runnable {
	/**
	 * Exactly indexes 0 to 32 are read. A list with fewer than 33 entries throws
	 * IndexOutOfBoundsException, and later entries are not used.
	 */
	final List items;
	final String progressPath;
	final String outputPath;
	/**
	 * Used only as the first argument to notifySuccessFlag once ffmpeg has returned.
	 */
	final Context context;

	MergeAudio33Task2(List items, String progressPath, String outputPath, Context context) {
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
		String I9 = (String) items.get(9);
		String I10 = (String) items.get(10);
		String I11 = (String) items.get(11);
		String I12 = (String) items.get(12);
		String I13 = (String) items.get(13);
		String I14 = (String) items.get(14);
		String I15 = (String) items.get(15);
		String I16 = (String) items.get(16);
		String I17 = (String) items.get(17);
		String I18 = (String) items.get(18);
		String I19 = (String) items.get(19);
		String I20 = (String) items.get(20);
		String I21 = (String) items.get(21);
		String I22 = (String) items.get(22);
		String I23 = (String) items.get(23);
		String I24 = (String) items.get(24);
		String I25 = (String) items.get(25);
		String I26 = (String) items.get(26);
		String I27 = (String) items.get(27);
		String I28 = (String) items.get(28);
		String I29 = (String) items.get(29);
		String I30 = (String) items.get(30);
		String I31 = (String) items.get(31);
		String I32 = (String) items.get(32);
		// Input indexes 0 to 32 follow the -i order that the filter graph relies on. libmp3lame
		// encodes the merged audio as MP3, and outputPath must remain the final argument for the
		// options before it to apply.
		boolean process = Videokit.getInstance().runFfmpeg(new String[] { "-progress", progressPath, "-i", I0, "-i", I1, "-i", I2, "-i", I3, "-i", I4, "-i", I5, "-i", I6, "-i", I7, "-i", I8, "-i", I9, "-i", I10, "-i", I11, "-i", I12, "-i", I13, "-i", I14, "-i", I15, "-i", I16, "-i", I17, "-i", I18, "-i", I19, "-i", I20, "-i", I21, "-i", I22, "-i", I23, "-i", I24, "-i", I25, "-i", I26, "-i", I27, "-i", I28, "-i", I29, "-i", I30, "-i", I31, "-i", I32, "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph, "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", outputPath });
		if (process) {
			MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
		} else {
			MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
		}
	}
}

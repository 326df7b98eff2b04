/*
 * Runs one ffmpeg job that merges exactly 34 audio files from items into one MP3 at outputPath,
 * with the filter graph and title read from static fields of MergeAudioWithDiffrentCodec at the
 * moment run executes. The constructor only stores its arguments. run reads 34 paths, builds the
 * argument array, hands it to Videokit and then calls stopMerging, followed by notifySuccessFlag
 * with 2 if ffmpeg reported success or 3 otherwise.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio34Task2 implements Runnable {
	/**
	 * Entries 0 to 33 must be String paths. Fewer than 34 throws IndexOutOfBoundsException, and
	 * extra entries are ignored.
	 */
	final List items;
	final String progressPath;
	final String outputPath;
	final Context context;

	MergeAudio34Task2(List items, String progressPath, String outputPath, Context context) {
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
		String I33 = (String) items.get(33);
		// Each -i adds the next input index, from 0 to 33, for the filter graph. -vn removes
		// video, the album tag is fixed while the title comes from the shared field, and -y
		// overwrites any file already at outputPath.
		boolean process = Videokit.getInstance().runFfmpeg(new String[] { "-progress", progressPath, "-i", I0, "-i", I1, "-i", I2, "-i", I3, "-i", I4, "-i", I5, "-i", I6, "-i", I7, "-i", I8, "-i", I9, "-i", I10, "-i", I11, "-i", I12, "-i", I13, "-i", I14, "-i", I15, "-i", I16, "-i", I17, "-i", I18, "-i", I19, "-i", I20, "-i", I21, "-i", I22, "-i", I23, "-i", I24, "-i", I25, "-i", I26, "-i", I27, "-i", I28, "-i", I29, "-i", I30, "-i", I31, "-i", I32, "-i", I33, "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph, "-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata", "album=AudioMerge", "-y", outputPath });
		// Whatever the result, stopMerging runs before the flag is sent, and only the code
		// differs: 2 when true, 3 when false.
		if (process) {
			MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
		} else {
			MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
		}
	}
}

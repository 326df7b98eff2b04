/*
 * Joins 41 audio files into one MP3 by running ffmpeg once inside run. The constructor just
 * records the input list, progress file, output file and context. run pulls the first 41 entries
 * as -i inputs and completes the shared MergeAudioWithDiffrentCodec filter graph with a concat
 * over [temp0] to [temp40]. It encodes with libmp3lame, then calls stopMerging and reports 2 or 3
 * via notifySuccessFlag depending on whether ffmpeg succeeded.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class Merge41AudioFilesTask  implements Runnable
{
	/**
	 * Must contain at least 41 String entries; otherwise run throws IndexOutOfBoundsException or
	 * ClassCastException before ffmpeg runs. Extra entries are ignored.
	 */
	final List inputs;
	/**
	 * Path given to -progress so ffmpeg can report encoding progress there.
	 */
	final String progressPath;
	/**
	 * Written by ffmpeg; -y lets it replace an existing file silently.
	 */
	final String outputPath;
	/**
	 * Used only for the final notifySuccessFlag call.
	 */
	final Context context;
	
	Merge41AudioFilesTask(List inputList, String progressFile, String outputFile, Context ctx)
	{
		this.inputs = inputList;
		this.progressPath = progressFile;
		this.outputPath = outputFile;
		this.context = ctx;
	}
	
	public void run()
	{
		// inputK is entry K-1; the last one, input41, is index 40.
		String input1 = (String)inputs.get(0);
		String input2 = (String)inputs.get(1);
		String input3 = (String)inputs.get(2);
		String input4 = (String)inputs.get(3);
		String input5 = (String)inputs.get(4);
		String input6 = (String)inputs.get(5);
		String input7 = (String)inputs.get(6);
		String input8 = (String)inputs.get(7);
		String input9 = (String)inputs.get(8);
		String input10 = (String)inputs.get(9);
		String input11 = (String)inputs.get(10);
		String input12 = (String)inputs.get(11);
		String input13 = (String)inputs.get(12);
		String input14 = (String)inputs.get(13);
		String input15 = (String)inputs.get(14);
		String input16 = (String)inputs.get(15);
		String input17 = (String)inputs.get(16);
		String input18 = (String)inputs.get(17);
		String input19 = (String)inputs.get(18);
		String input20 = (String)inputs.get(19);
		String input21 = (String)inputs.get(20);
		String input22 = (String)inputs.get(21);
		String input23 = (String)inputs.get(22);
		String input24 = (String)inputs.get(23);
		String input25 = (String)inputs.get(24);
		String input26 = (String)inputs.get(25);
		String input27 = (String)inputs.get(26);
		String input28 = (String)inputs.get(27);
		String input29 = (String)inputs.get(28);
		String input30 = (String)inputs.get(29);
		String input31 = (String)inputs.get(30);
		String input32 = (String)inputs.get(31);
		String input33 = (String)inputs.get(32);
		String input34 = (String)inputs.get(33);
		String input35 = (String)inputs.get(34);
		String input36 = (String)inputs.get(35);
		String input37 = (String)inputs.get(36);
		String input38 = (String)inputs.get(37);
		String input39 = (String)inputs.get(38);
		String input40 = (String)inputs.get(39);
		String input41 = (String)inputs.get(40);
		Videokit videokit = Videokit.getInstance();
	    
		// 41 inputs give 82 "-i"/path arguments. concat=n=41:v=0:a=1 joins the 41 labels in order,
		// [temp0] first, into one audio stream. The count in n must equal the listed labels, and
		// the shared prefix must produce each one, or ffmpeg rejects the filter graph.
		boolean success = videokit
				.runFfmpeg(new String[] { "-progress", progressPath, "-i", input1, "-i", input2, "-i", input3, "-i", input4, "-i", input5, "-i", input6, "-i", input7, "-i", input8, "-i", input9, "-i", input10, "-i", input11, "-i", input12, "-i", input13, "-i", input14, "-i", input15, "-i", input16, "-i", input17, "-i", input18, "-i", input19, "-i", input20, "-i", input21, "-i", input22, "-i", input23, "-i", input24, "-i", input25, "-i", input26, "-i", input27, "-i", input28, "-i", input29, "-i", input30, "-i", input31, "-i", input32, "-i", input33, "-i", input34, "-i", input35, "-i", input36, "-i", input37, "-i", input38, "-i", input39, "-i", input40, "-i", input41, "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph
						+ "[temp0][temp1][temp2][temp3][temp4][temp5][temp6][temp7][temp8][temp9][temp10][temp11][temp12][temp13][temp14][temp15][temp16][temp17][temp18][temp19][temp20][temp21][temp22][temp23][temp24][temp25][temp26][temp27][temp28][temp29][temp30][temp31][temp32][temp33][temp34][temp35][temp36][temp37][temp38][temp39][temp40]concat=n=41:v=0:a=1",
						"-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata",
						"album=AudioMerge", "-y", outputPath });
		
		// stopMerging runs before notification on either path; the status value 2 or 3 alone
		// carries the result.
		if (success)
		{
			 MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
		}
		else {
			MergeAudioWithDiffrentCodec.stopMerging();
			MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);
		}
		
	}
}

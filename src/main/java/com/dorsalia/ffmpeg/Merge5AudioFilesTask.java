/*
 * Merges 5 audio files into one MP3 in a single ffmpeg run. run reads list entries 0 to 4 as -i
 * inputs, ends the shared MergeAudioWithDiffrentCodec filter graph prefix with concat=n=5 over
 * [temp0] to [temp4], and writes the result to the output path. It then calls stopMerging and
 * reports 2 on success or 3 on failure.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class Merge5AudioFilesTask  implements Runnable
{
	/**
	 * Needs at least 5 String entries, or run throws before ffmpeg starts.
	 */
	final List inputs;
	final String progressPath;
	final String outputPath;
	final Context context;
	
	Merge5AudioFilesTask(List inputList, String progressFile, String outputFile, Context ctx)
	{
		this.inputs = inputList;
		this.progressPath = progressFile;
		this.outputPath = outputFile;
		this.context = ctx;
	}
	
	public void run()
	{
		String input1 = (String)inputs.get(0);
		String input2 = (String)inputs.get(1);
		String input3 = (String)inputs.get(2);
		String input4 = (String)inputs.get(3);
		String input5 = (String)inputs.get(4);
		Videokit videokit = Videokit.getInstance();
	    
		// n=5 must match the five labels, and the shared prefix must define each label.
		boolean success = videokit
				.runFfmpeg(new String[] { "-progress", progressPath, "-i", input1, "-i", input2, "-i",input3, "-i", input4, "-i", input5, "-filter_complex", MergeAudioWithDiffrentCodec.filterGraph
						+ "[temp0][temp1][temp2][temp3][temp4]concat=n=5:v=0:a=1",
						"-vn", "-acodec", "libmp3lame", "-metadata", "title=" + MergeAudioWithDiffrentCodec.title, "-metadata",
						"album=AudioMerge", "-y", outputPath });
		
		// stopMerging runs first on both paths.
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

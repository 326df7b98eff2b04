/*
 * Turns fourteen audio paths into one ffmpeg command line, runs it through the Videokit singleton,
 * and writes MP3 output to outputPath. The filter graph that decides how the streams are combined,
 * and the title tag, are static values owned by MergeAudioWithDiffrentCodec. run ends by stopping
 * the merge and reporting the outcome.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio14Task implements Runnable {
	
	/**
	 * The list reference is kept as given, not copied, so entries changed before run are the ones
	 * used.
	 */
	final List inputPaths;
	final String progressPath;
	final String outputPath;
	final Context context;
	
	MergeAudio14Task(List inputPaths,String progressPath, String outputPath, Context context) {
		this.inputPaths=inputPaths;
		this.progressPath=progressPath;
		this.outputPath=outputPath;
		this.context=context;
	}

	@Override
    public void run() {
		
        // Entries 0 to 13 become input1 to input14. Anything past index 13 is ignored, and a
        // missing one throws before ffmpeg is called.
        String input1=(String) inputPaths.get(0);
        String input2=(String) inputPaths.get(1);
        String input3=(String) inputPaths.get(2);
        String input4=(String) inputPaths.get(3);
        String input5=(String) inputPaths.get(4);
        String input6=(String) inputPaths.get(5);
        String input7=(String) inputPaths.get(6);
        String input8=(String) inputPaths.get(7);
        String input9=(String) inputPaths.get(8);
        String input10=(String) inputPaths.get(9);
        String input11=(String) inputPaths.get(10);
        String input12=(String) inputPaths.get(11);
        String input13=(String) inputPaths.get(12);
        String input14=(String) inputPaths.get(13);
		

		
		// For fourteen inputs the array holds 41 strings: 2 for progress, 28 for the inputs and 11
		// for the filter, codec, metadata and output options.
		boolean success = Videokit.getInstance().runFfmpeg(new String[]{
				"-progress",progressPath,"-i",input1,"-i",input2,"-i",input3,
				"-i",input4,"-i",input5,"-i",input6,"-i",input7,"-i",input8,"-i",input9
				,"-i",input10,"-i",input11,"-i",input12,"-i",input13, "-i",input14
				,"-filter_complex",MergeAudioWithDiffrentCodec.filterGraph,
				"-vn","-acodec","libmp3lame",
				"-metadata", "title="+MergeAudioWithDiffrentCodec.title,
				"-metadata", "album=AudioMerge",				
				"-y",outputPath
			}) ;
        if(success){
			MergeAudioWithDiffrentCodec.stopMerging();
    		MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
        }
        else{
			MergeAudioWithDiffrentCodec.stopMerging();
    		MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);            
        }
    	
    }	
}

/*
 * Merges eleven audio files in a single ffmpeg call, using the shared filter graph and title from
 * MergeAudioWithDiffrentCodec. The result is written as MP3 to outputPath, and progress output
 * goes to progressPath. The constructor only stores its arguments. run builds the command, takes
 * runFfmpeg's boolean result, and then ends the merge and posts a status.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio11Task implements Runnable {
	
	final List inputPaths;
	final String progressPath;
	final String outputPath;
	final Context context;
	
	MergeAudio11Task(List inputPaths,String progressPath, String outputPath, Context context) {
		this.inputPaths=inputPaths;
		this.progressPath=progressPath;
		this.outputPath=outputPath;
		this.context=context;
	}

	@Override
    public void run() {
		
        // Each entry is cast to String, so a non-string element throws ClassCastException. ffmpeg
        // numbers inputs from 0 in the order of the -i options, so list index 10 becomes input 10
        // as the filter graph sees it.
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

		
		boolean success = Videokit.getInstance().runFfmpeg(new String[]{
				"-progress",progressPath,"-i",input1,"-i",input2,"-i",input3,
				"-i",input4,"-i",input5,"-i",input6,"-i",input7,"-i",input8,"-i",input9
				,"-i",input10,"-i",input11
				,"-filter_complex",MergeAudioWithDiffrentCodec.filterGraph ,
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

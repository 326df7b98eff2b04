/*
 * Runs ffmpeg once on nine audio inputs, combining them with
 * MergeAudioWithDiffrentCodec.filterGraph and encoding the result to MP3 at outputPath with the
 * shared title and a fixed album tag. The constructor stores its arguments. run builds the
 * command, runs it, and reports the outcome after stopping the merge.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio9Task implements Runnable {
	
	final List inputPaths;
	final String progressPath;
	final String outputPath;
	final Context context;
	
	MergeAudio9Task(List inputPaths,String progressPath, String outputPath, Context context) {
		this.inputPaths=inputPaths;
		this.progressPath=progressPath;
		this.outputPath=outputPath;
		this.context=context;
	}

	@Override
    public void run() {
		
        // Indexes 0 to 8 are read and cast to String. Extra entries are ignored, and fewer than
        // nine throws before any ffmpeg work or status report.
        String input1=(String) inputPaths.get(0);
        String input2=(String) inputPaths.get(1);
        String input3=(String) inputPaths.get(2);
        String input4=(String) inputPaths.get(3);
        String input5=(String) inputPaths.get(4);
        String input6=(String) inputPaths.get(5);
        String input7=(String) inputPaths.get(6);
        String input8=(String) inputPaths.get(7);
        String input9=(String) inputPaths.get(8);

		
		boolean success = Videokit.getInstance().runFfmpeg(new
		String[]{ "-progress",progressPath,"-i",input1,"-i",input2,"-i",input3,
				"-i",input4,"-i",input5,"-i",input6,"-i",input7,"-i",input8,"-i",input9,
				"-filter_complex",MergeAudioWithDiffrentCodec.filterGraph ,
				"-vn","-acodec","libmp3lame",
				"-metadata", "title="+MergeAudioWithDiffrentCodec.title,
				"-metadata", "album=AudioMerge",				
				"-y",outputPath
		}) ;
        // On success status 2 is sent and on failure status 3, each after stopMerging.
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

/*
 * Combines thirteen audio inputs into a single MP3 through one ffmpeg invocation whose filter
 * graph and title come from static fields of MergeAudioWithDiffrentCodec. Those fields are read
 * only when run executes, so they must be set before then. After ffmpeg returns, the merge is
 * stopped and a status of 2 or 3 is sent with the stored Context.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio13Task implements Runnable {
	
	final List inputPaths;
	final String progressPath;
	final String outputPath;
	final Context context;
	
	MergeAudio13Task(List inputPaths,String progressPath, String outputPath, Context context) {
		this.inputPaths=inputPaths;
		this.progressPath=progressPath;
		this.outputPath=outputPath;
		this.context=context;
	}

	@Override
    public void run() {
		
        // Exactly thirteen entries are needed. With twelve, get(12) throws, and run ends without
        // calling stopMerging or notifySuccessFlag.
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

		
		// -progress makes ffmpeg write its periodic key=value progress report to progressPath
		// while this call runs.
		boolean success = Videokit.getInstance().runFfmpeg(new String[]{
				"-progress",progressPath,"-i",input1,"-i",input2,"-i",input3,
				"-i",input4,"-i",input5,"-i",input6,"-i",input7,"-i",input8,"-i",input9
				,"-i",input10,"-i",input11,"-i",input12, "-i",input13
				,"-filter_complex",MergeAudioWithDiffrentCodec.filterGraph,
				"-vn","-acodec","libmp3lame",
				"-metadata", "title="+MergeAudioWithDiffrentCodec.title,
				"-metadata", "album=AudioMerge",				
				"-y",outputPath
			}) ;
        // Status 2 is sent when runFfmpeg returns true and status 3 otherwise, always after
        // stopMerging.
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

/*
 * Joins seven audio inputs end to end into one MP3 with a single ffmpeg call. Unlike a plain
 * shared graph, it appends its own concat stage to MergeAudioWithDiffrentCodec.filterGraph. The
 * constructor only stores its arguments. run reads seven paths, runs ffmpeg, and reports status 2
 * or 3 after stopping the merge.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudioConcat7Task implements Runnable {
	
	final List inputPaths;
	final String progressPath;
	final String outputPath;
	final Context context;
	
	MergeAudioConcat7Task(List inputPaths,String progressPath, String outputPath, Context context) {
		this.inputPaths=inputPaths;
		this.progressPath=progressPath;
		this.outputPath=outputPath;
		this.context=context;
	}

	@Override
    public void run() {
		
        // Only indexes 0 to 6 are used. A list with fewer than seven entries throws here, and run
        // ends before ffmpeg starts or any status is sent.
        String input1=(String) inputPaths.get(0);
        String input2=(String) inputPaths.get(1);
        String input3=(String) inputPaths.get(2);
        String input4=(String) inputPaths.get(3);
        String input5=(String) inputPaths.get(4);
        String input6=(String) inputPaths.get(5);
        String input7=(String) inputPaths.get(6);

		
		// The concat text is appended to filterGraph with no separator, so filterGraph must end
		// ready for a new chain and must define outputs labelled temp0 to temp6.
		// concat=n=7:v=0:a=1 joins those seven segments in label order, each with no video and one
		// audio stream, into one audio stream.
		boolean success = Videokit.getInstance().runFfmpeg(new String[]{
				"-progress",progressPath,"-i",input1,"-i",input2,"-i",input3,
				"-i",input4,"-i",input5,"-i",input6,"-i",input7
				,"-filter_complex",MergeAudioWithDiffrentCodec.filterGraph + "[temp0][temp1][temp2][temp3][temp4][temp5][temp6]concat=n=7:v=0:a=1",
				"-vn","-acodec","libmp3lame",
				"-metadata", "title="+MergeAudioWithDiffrentCodec.title,
				"-metadata", "album=AudioMerge",				
				"-y",outputPath
		}) ;
        // stopMerging is called first in both branches, followed by notifySuccessFlag with 2 for
        // success or 3 for failure.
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

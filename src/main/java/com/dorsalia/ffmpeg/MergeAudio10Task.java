/*
 * Runs one ffmpeg job on ten audio inputs, combining them with the filter graph stored in
 * MergeAudioWithDiffrentCodec and encoding the result to MP3 at outputPath. The constructor only
 * stores its arguments and run does the work. run reads filterGraph and title at the moment it
 * builds the command, then reports success or failure back through MergeAudioWithDiffrentCodec.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio10Task implements Runnable {
	
	final List inputPaths;
	final String progressPath;
	final String outputPath;
	final Context context;
	
	MergeAudio10Task(List inputPaths,String progressPath, String outputPath, Context context) {
		this.inputPaths=inputPaths;
		this.progressPath=progressPath;
		this.outputPath=outputPath;
		this.context=context;
	}

	@Override
    public void run() {
		
        // Only list indexes 0 to 9 are read, so extra entries are ignored. A shorter list throws
        // here, before ffmpeg runs or any status is sent.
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

		
		boolean success = Videokit.getInstance().runFfmpeg(new
		String[]{ "-progress",progressPath,"-i",input1,"-i",input2,"-i",input3,
				"-i",input4,"-i",input5,"-i",input6,"-i",input7,"-i",input8,"-i",input9
				,"-i",input10
				,"-filter_complex",MergeAudioWithDiffrentCodec.filterGraph ,
				"-vn","-acodec","libmp3lame",
				"-metadata", "title="+MergeAudioWithDiffrentCodec.title,
				"-metadata", "album=AudioMerge",				
				"-y",outputPath
		}) ;

        // Both outcomes call stopMerging first, then notifySuccessFlag; only the status value
        // differs, 2 on success and 3 on failure.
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

/*
 * Merges eighteen audio inputs into a single MP3 through one ffmpeg run. The filter graph and
 * title are taken from static fields of MergeAudioWithDiffrentCodec when run executes, not when
 * the task is built, so later changes to them still reach a task that has not yet run. After
 * ffmpeg returns, the task stops the merge and passes status 2 or 3, together with its Context, to
 * notifySuccessFlag.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio18Task implements Runnable
  {
	
	final List inputPaths;
	final String progressPath;
	final String outputPath;
	final Context context;
	
	MergeAudio18Task(List inputPaths,String progressPath, String outputPath, Context context)
		  {
		this.inputPaths=inputPaths;
		this.progressPath=progressPath;
		this.outputPath=outputPath;
		this.context=context;
	  }

	@Override
    public void run()
		{
        // All eighteen reads happen before ffmpeg starts. If the list has fewer than eighteen
        // entries, the IndexOutOfBoundsException ends run with no status reported.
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
        String input15=(String) inputPaths.get(14);
        String input16=(String) inputPaths.get(15);
        String input17=(String) inputPaths.get(16);
        String input18=(String) inputPaths.get(17);
		
		
		// The inputs come in list order, so the filter graph's input 0 is inputPaths.get(0) and
		// input 17 is inputPaths.get(17). Progress goes to progressPath.
		boolean success = Videokit.getInstance().runFfmpeg(new String[]{
				"-progress",progressPath,"-i",input1,"-i",input2,"-i",input3,
				"-i",input4,"-i",input5,"-i",input6,"-i",input7,"-i",input8,"-i",input9,
				"-i",input10,"-i",input11,"-i",input12,"-i",input13, "-i",input14,"-i",input15,
				"-i",input16,"-i",input17,"-i",input18
				,"-filter_complex",MergeAudioWithDiffrentCodec.filterGraph,
				"-vn","-acodec","libmp3lame",
				"-metadata", "title="+MergeAudioWithDiffrentCodec.title,
				"-metadata", "album=AudioMerge",				
				"-y",outputPath
			});
        // The two branches differ only in the status value: 2 when runFfmpeg returned true, 3
        // otherwise.
        if(success)
			{     		
			MergeAudioWithDiffrentCodec.stopMerging();
    		MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 2);
        }
        else{
			MergeAudioWithDiffrentCodec.stopMerging();
    		MergeAudioWithDiffrentCodec.notifySuccessFlag(context, 3);            
        }
    	
    }	
}

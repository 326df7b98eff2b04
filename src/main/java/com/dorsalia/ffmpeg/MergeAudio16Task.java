/*
 * Runs one ffmpeg merge of sixteen audio inputs into an MP3 at outputPath, with the combining
 * logic supplied by the static filter graph in MergeAudioWithDiffrentCodec. Nothing happens at
 * construction beyond storing the inputs. When run executes, it pulls sixteen paths from the list,
 * hands the assembled arguments to Videokit, and sends status 2 or 3 after stopping the merge.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;

import java.util.List;

final class MergeAudio16Task implements Runnable
  {
	
	final List inputPaths;
	final String progressPath;
	final String outputPath;
	final Context context;
	
	MergeAudio16Task(List inputPaths,String progressPath, String outputPath, Context context)
		  {
		this.inputPaths=inputPaths;
		this.progressPath=progressPath;
		this.outputPath=outputPath;
		this.context=context;
	  }

	@Override
    public void run()
		{
        // The first sixteen entries are required and must be Strings. A shorter list or another
        // element type throws here, so ffmpeg never runs and no status is sent.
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


		
		// The filter graph can only refer to inputs 0 to 15, because ffmpeg receives sixteen -i
		// options here. -vn keeps any video stream out of the output.
		boolean success = Videokit.getInstance().runFfmpeg(new String[]{
				"-progress",progressPath,"-i",input1,"-i",input2,"-i",input3,
				"-i",input4,"-i",input5,"-i",input6,"-i",input7,"-i",input8,"-i",input9,
				"-i",input10,"-i",input11,"-i",input12,"-i",input13, "-i",input14,"-i",input15,
				"-i",input16,
				"-filter_complex",MergeAudioWithDiffrentCodec.filterGraph,
				"-vn","-acodec","libmp3lame",
				"-metadata", "title="+MergeAudioWithDiffrentCodec.title,
				"-metadata", "album=AudioMerge",				
				"-y",outputPath
			});
        // Both branches run the same two calls in the same order; the second argument is 2 on
        // success and 3 on failure.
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
